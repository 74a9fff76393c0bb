/*
 * Plays the ZiJiZuo game through Play by tapping its three bubbles, then checks the static score
 * and stepIndex. bubble() finds its bubble by comparing each bubble's tag with the 1-based
 * position of the current tip text in tipList, so each round's pick follows whatever tip the game
 * is showing.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ZiJiZuoTest {

    /** The bubble that shows what the tip says she wants to do, or one that does not. */
    private static View bubble(ZiJiZuo g, boolean right) {
        // A tip at index 0 gives "1"; a tip that is not in tipList gives "0", and then a right
        // pick returns null unless some tag is "0".
        String wanted = String.valueOf(g.tipList.indexOf(g.zjz_tip_1.getText().toString()) + 1);
        for (View v : new View[] {g.zjz_qipao_1, g.zjz_qipao_2, g.zjz_qipao_3}) {
            if (wanted.equals(v.getTag()) == right) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void tenRoundsPickedRightEndOnTheTopGrade() {
        ZiJiZuo g = Play.start(ZiJiZuo.class, 1100);
        for (int round = 1; round <= 10; round++) {
            assertFalse(Play.resultShown(g));
            Play.tap(g, bubble(g, true));
            Screens.idle(1900);
        }
        Play.assertResult(g, 10, ZiJiZuo.score);
    }

    @Test
    public void aWrongBubbleScoresNothingAndTheRoundTakesOneAnswer() {
        ZiJiZuo g = Play.start(ZiJiZuo.class, 1100);
        View right = bubble(g, true);
        Play.tap(g, bubble(g, false));
        Play.tap(g, right);
        assertEquals(0, ZiJiZuo.score);
        // Only the wrong tap was judged: stepIndex moved on once, and the later right tap added no
        // point.
        assertEquals(2, g.stepIndex);
    }
}
