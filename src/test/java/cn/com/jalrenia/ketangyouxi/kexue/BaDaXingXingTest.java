/*
 * Plays the two planet stages. In BaDaXingXing four name labels are dragged onto four stars. In
 * BaDaXingXing2 four planets are dragged into four slots in order. The id arrays list the views by
 * position; the helpers pair views by tag through Play.withTag and move them with Play.drag in
 * screen pixels. The tests cover opening from the kexue book into a perfect first stage and on
 * into the second, a wrong naming round that deals again, and views returning to their exact home
 * positions after the window loses and regains focus.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BaDaXingXingTest {

    static final int[] NAMES = { R.id.bdxx_name_1, R.id.bdxx_name_2, R.id.bdxx_name_3, R.id.bdxx_name_4 };
    /**
     * CAPTIONS[i] is taken to belong to STARS[i]: placeNames finds a caption's index here and
     * drops the name on the star with that index.
     */
    static final int[] CAPTIONS = { R.id.bdxx_biaoqian_name_1, R.id.bdxx_biaoqian_name_2,
            R.id.bdxx_biaoqian_name_3, R.id.bdxx_biaoqian_name_4 };
    static final int[] STARS = { R.id.bdxx_xingxing_rl_1, R.id.bdxx_xingxing_rl_2,
            R.id.bdxx_xingxing_rl_3, R.id.bdxx_xingxing_rl_4 };
    static final int[] SLOTS = { R.id.bdxx2_wenhao_1, R.id.bdxx2_wenhao_2, R.id.bdxx2_wenhao_3, R.id.bdxx2_wenhao_4 };
    static final int[] PLANETS = { R.id.bdxx2_xingxing_1, R.id.bdxx2_xingxing_2, R.id.bdxx2_xingxing_3,
            R.id.bdxx2_xingxing_4 };

    /** Drags each name onto the star its own tag names (or onto the next star when wrong). */
    static void placeNames(BaDaXingXing game, boolean right) {
        for (int i = 0; i < 4; i++) {
            View name = game.findViewById(NAMES[i]);
            // The caption that carries the name's tag marks its correct star. withTag throws an
            // AssertionError when no caption has the tag.
            View caption = Play.withTag(game, name.getTag(), CAPTIONS);
            int star = 0;
            while (CAPTIONS[star] != caption.getId()) {
                star++;
            }
            // A wrong drop moves each name one star on, wrapping round; for example, star 3
            // becomes (3+1)%4 = 0.
            Play.drag(game, name, game.findViewById(STARS[right ? star : (star + 1) % 4]));
        }
    }

    /** Drags the four planets into the slots, nearest to the sun first (or the reverse). */
    static void orderPlanets(BaDaXingXing2 game, boolean right) {
        List<String> tags = new ArrayList<String>();
        for (int id : PLANETS) {
            tags.add((String) game.findViewById(id).getTag());
        }
        // Planet tags are comma-separated and sorted by their second field, compared as text; for
        // example, "a,1" comes before "b,2".
        Collections.sort(tags, (a, b) -> a.split(",")[1].compareTo(b.split(",")[1]));
        if (!right) {
            Collections.reverse(tags);
        }
        for (int i = 0; i < 4; i++) {
            // Slot i takes the i-th planet of the list. Reversing four distinct keys always gives
            // a wrong order.
            Play.drag(game, Play.withTag(game, tags.get(i), PLANETS), game.findViewById(SLOTS[i]));
        }
    }

    @Test
    public void perfectNamingOpensTheOrderingStageWhichEndsExcellent() {
        BaDaXingXing game = Play.start(BaDaXingXing.class, Screens.openFromBook("kexue", BaDaXingXing.class));
        Screens.idle(1000);
        placeNames(game, true);
        for (int i = 0; i < 4; i++) {
            TextView caption = (TextView) game.findViewById(CAPTIONS[i]);
            TextView name = (TextView) Play.withTag(game, caption.getTag(), NAMES);
            assertEquals(name.getText().toString(), caption.getText().toString());
            assertEquals(View.INVISIBLE, game.findViewById(NAMES[i]).getVisibility());
        }
        // One perfect naming round gives a score of 1, and after a further second the game starts
        // BaDaXingXing2.
        assertEquals(1, BaDaXingXing.score);
        Screens.idle(1000);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(BaDaXingXing2.class.getName(), next.getComponent().getClassName());

        BaDaXingXing2 stage2 = Play.start(BaDaXingXing2.class, next);
        Screens.idle(1000);
        orderPlanets(stage2, false);
        Screens.idle(600);
        assertFalse(Play.resultShown(stage2));
        // The wrong pass must leave the planets playable again within the 600 ms idled, so that
        // this correct pass can end the game with a score of 10.
        orderPlanets(stage2, true);
        Screens.idle(600);
        assertTrue(Play.resultShown(stage2));
        assertEquals(10, BaDaXingXing2.score);
    }

    @Test
    public void aWrongNameLosesTheRoundAndDealsAgain() {
        BaDaXingXing game = Play.start(BaDaXingXing.class, new Intent());
        Screens.idle(1000);
        int[][] at = new int[4][];
        for (int i = 0; i < 4; i++) {
            // Records each label's centre before play, so the check after the redeal proves every
            // label is back on exactly the same spot.
            at[i] = Play.center(game.findViewById(NAMES[i]));
        }
        placeNames(game, false);
        // the window losing and regaining focus keeps the labels' home spots
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        assertEquals(0, BaDaXingXing.score);
        Screens.idle(1500);
        // A lost round stays on this stage and starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, game.findViewById(NAMES[i]).getVisibility());
            assertArrayEquals(at[i], Play.center(game.findViewById(NAMES[i])));
            // The redeal clears every caption back to empty text.
            assertEquals("", ((TextView) game.findViewById(CAPTIONS[i])).getText().toString());
        }
    }

    @Test
    public void planetsStartTheNextRoundAtHomeAfterTheWindowLostAndRegainedFocus() {
        BaDaXingXing2 game = Play.start(BaDaXingXing2.class, new Intent());
        Screens.idle(1000);
        int[][] at = new int[4][];
        for (int i = 0; i < 4; i++) {
            at[i] = Play.center(game.findViewById(PLANETS[i]));
        }
        orderPlanets(game, false);
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        // The 600 ms idle lets the wrong order send the planets home; the checks below compare
        // them with the centres taken before play.
        Screens.idle(600);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, game.findViewById(PLANETS[i]).getVisibility());
            assertArrayEquals(at[i], Play.center(game.findViewById(PLANETS[i])));
        }
    }
}
