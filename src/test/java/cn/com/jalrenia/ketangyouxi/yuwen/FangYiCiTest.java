/*
 * Robolectric tests of FangYiCi on a landscape 800x480dp screen. Each test opens the game through
 * the yuwen book and gives it window focus. It then drags flowers with Play.drag, which puts a
 * finger down on a view's centre and lifts it at the target. Results are read from flower
 * visibility, the hua_count field and the static score and result dialog.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FangYiCiTest {

    private FangYiCi game;

    private void start() throws Exception {
        game = Play.open(FangYiCi.class);
        Screens.idle(100);
        game.onWindowFocusChanged(true);
        Screens.idle(100);
    }

    /**
     * A flower's String tag is the key into monkey_map, giving the monkey it belongs to. A tag
     * that is not a String fails the cast.
     */
    private ImageView monkeyOf(View flower) {
        return game.monkey_map.get((String) flower.getTag());
    }

    @Test
    public void tenPairsPlacedEndOnTheResultWithTen() throws Exception {
        start();
        // A round deals the two flowers fyc_hua_1 and fyc_hua_2, and round 10's pair ends the
        // game.
        for (int round = 1; round <= 10; round++) {
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            for (View flower : new View[] {game.fyc_hua_1, game.fyc_hua_2}) {
                assertEquals(View.VISIBLE, flower.getVisibility());
                Play.drag(game, flower, monkeyOf(flower));
                assertEquals(View.GONE, flower.getVisibility());
            }
            // The score equals the round number only after both flowers are placed, so a round is
            // worth one point and not one per flower.
            assertEquals(round, FangYiCi.score);
            Screens.idle(2600);
        }
        assertEquals(View.VISIBLE, FangYiCi.result_dialog_layout.getVisibility());
        assertEquals(10, FangYiCi.score);
    }

    @Test
    public void aFlowerCountsOnlyOnItsOwnMonkeyWhereItIsOnScreen() throws Exception {
        start();
        View flower = game.fyc_hua_1;
        ImageView own = monkeyOf(flower);
        // The other monkey is whichever of left and right is not the flower's own.
        ImageView other = own == game.fyc_monkey_left ? game.fyc_monkey_right : game.fyc_monkey_left;
        // The start position is kept so that a miss can be checked as the flower going back
        // exactly there.
        int left = flower.getLeft(), top = flower.getTop();
        int[] m = Play.centre(own);
        int[] corner = new int[2];
        // corner receives the monkey's top-left point on screen, and the two drops below are
        // measured from it.
        own.getLocationOnScreen(corner);

        Play.drag(game, flower, other);
        // On the stage just above its monkey: still a miss.
        Play.drag(game, flower, m[0], corner[1] - 20);
        assertEquals(View.VISIBLE, flower.getVisibility());
        assertEquals(left, flower.getLeft());
        assertEquals(top, flower.getTop());
        // A count of 2 means neither flower has been placed yet.
        assertEquals(2, game.hua_count);

        // On the lower part of its monkey: placed.
        Play.drag(game, flower, m[0], corner[1] + own.getHeight() - 10);
        assertEquals(View.GONE, flower.getVisibility());
        assertEquals(1, game.hua_count);
        // Score stays 0 while the second flower of the pair is still out.
        assertEquals(0, FangYiCi.score);
    }
}
