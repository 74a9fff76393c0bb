/*
 * Plays the KuaiDi game by tapping one of two vans. first() works out which van arrives first from
 * the labels' distance over speed. The tests check the static score, stepIndex and where the
 * houses stand against the shown distances, plus one call pattern of T.randomCommon.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class KuaiDiTest {

    KuaiDi game;

    @Before
    public void openGame() {
        game = Book.open(KuaiDi.class).get();
        Screens.idle(1100);
    }

    static int number(TextView text, String unit) {
        return Integer.parseInt(text.getText().toString().replace(unit, ""));
    }

    /** The van that arrives first: the smaller distance / speed. */
    View first() {
        // The float cast keeps the fraction: 500 m at 5 m/s gives 100 and 600 m at 10 m/s gives
        // 60, so red is first; on a tie red is returned.
        float blue = (float) number(game.kuaidi_car_blue_s, "米") / number(game.kuaidi_car_blue_v, "m/s");
        float red = (float) number(game.kuaidi_car_red_s, "米") / number(game.kuaidi_car_red_v, "m/s");
        return blue < red ? game.kuaidi_car_blue : game.kuaidi_car_red;
    }

    @Test
    public void tenVansTappedEndInTheGradedResultAndAWrongOneCostsItsPoint() {
        for (int round = 1; round <= 10; round++) {
            View first = first();
            // Round 1 taps the other van, so it scores nothing.
            View tapped = round == 1 ? (first == game.kuaidi_car_blue ? game.kuaidi_car_red : game.kuaidi_car_blue) : first;
            tapped.performClick();
            assertEquals(round - 1, KuaiDi.score);
            // stepIndex moves on after every tap, right or wrong.
            assertEquals(round + 1, game.stepIndex);
            Screens.idle(5100);
        }
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        assertEquals(9, KuaiDi.score);
    }

    @Test
    public void eachHouseStandsAtItsShownDistanceAtFullSize() {
        for (int round = 0; round < 5; round++) {
            game.initGame(2);
            Screens.idle(100);
            int blue = number(game.kuaidi_car_blue_s, "米"), red = number(game.kuaidi_car_red_s, "米");
            assertTrue(blue != red && blue >= 400 && red >= 400 && blue < 720 && red < 720);
            // Each house's left edge equals its shown distance, at one pixel per unit.
            assertEquals(blue, game.kuaidi_house_blue.getLeft());
            assertEquals(red, game.kuaidi_house_red.getLeft());
            assertEquals(80, game.kuaidi_house_blue.getHeight());
            assertEquals(80, game.kuaidi_house_red.getHeight());
            assertTrue(number(game.kuaidi_car_blue_v, "m/s") != number(game.kuaidi_car_red_v, "m/s"));
        }
    }

    @Test(timeout = 5000)
    public void distinctDrawsFromARangeJustWideEnoughEndAndTooNarrowGivesNull() {
        int[] two = T.randomCommon(5, 7, 2);
        // Of the distinct pairs from 5 to 7, only 5 and 6 sum to 11, so the test expects draws
        // below 7; a range holding only 5 cannot give two distinct draws, so null is expected, and
        // the timeout fails any call that never returns.
        assertEquals(11, two[0] + two[1]);
        assertNull(T.randomCommon(5, 6, 2));
    }
}
