/*
 * Plays LaJiFenLei by dragging each round's three item views into one of three bins, matched by
 * tag. bin returns the first bin whose tag equals the item's tag, or the first bin whose tag
 * differs from it. sortRound drags all three items and can send the first one to a wrong bin. One
 * test sorts ten rounds correctly for 10. The other test drops an item beside the bins and checks
 * that it snaps back and stays enabled. It then shows that a round with one wrong item scores
 * nothing and that the next right round scores one.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaJiFenLeiTest {

    private static View bin(LaJiFenLei g, String tag, boolean right) {
        for (View b : new View[] {g.ljfl_lajitong_chuyu, g.ljfl_lajitong_kehuishou, g.ljfl_lajitong_youhai}) {
            // Comparing equality with right picks the matching bin or the first one that does not
            // match.
            if (tag.equals(b.getTag()) == right) {
                return b;
            }
        }
        return null;
    }

    /** Drags the three items of a round into bins, the first one into a wrong bin if asked. */
    private static void sortRound(LaJiFenLei g, boolean firstWrong) {
        View[] items = {g.ljfl_laji_rl_1, g.ljfl_laji_rl_2, g.ljfl_laji_rl_3};
        for (int i = 0; i < 3; i++) {
            // Only item 0 in a firstWrong round goes to a non-matching bin; the item tags are cast
            // to String.
            Play.drag(g, items[i], bin(g, (String) items[i].getTag(), !(firstWrong && i == 0)));
            Screens.idle(1100);
        }
        // 1500 ms more after the last drop lets the next round set up.
        Screens.idle(1500);
    }

    @Test
    public void tenRoundsSortedRightEndOnTheTopGrade() {
        LaJiFenLei g = Play.start(LaJiFenLei.class, 1100);
        for (int round = 1; round <= 10; round++) {
            // stepIndex counts rounds from 1, so it equals the round before each sort.
            assertEquals(round, g.stepIndex);
            assertFalse(Play.resultShown(g));
            sortRound(g, false);
        }
        Play.assertResult(g, 10, LaJiFenLei.score);
    }

    @Test
    public void aDropBesideTheBinsSnapsBackAndAWrongBinCostsTheRound() {
        LaJiFenLei g = Play.start(LaJiFenLei.class, 1100);
        View item = g.ljfl_laji_rl_1;
        int left = item.getLeft();
        int top = item.getTop();
        int[] c = Play.centre(item);
        Play.touch(g, MotionEvent.ACTION_DOWN, c[0], c[1]);
        Play.touch(g, MotionEvent.ACTION_MOVE, 40, 250);
        // The move alone shifts the item, so the item follows the finger.
        assertTrue(item.getLeft() != left);
        // Released at the same point, away from any bin.
        Play.touch(g, MotionEvent.ACTION_UP, 40, 250);
        Screens.idle(1100);
        // After 1100 ms the item is back at its original left and top.
        assertEquals(left, item.getLeft());
        assertEquals(top, item.getTop());
        // Its name label is still shown and it can still be dragged.
        assertEquals(View.VISIBLE, g.ljfl_laji_name_1.getVisibility());
        assertTrue(item.isEnabled());

        sortRound(g, true);
        // One item in a wrong bin costs the whole round: step 2, score 0.
        assertEquals(2, g.stepIndex);
        assertEquals(0, LaJiFenLei.score);
        sortRound(g, false);
        assertEquals(1, LaJiFenLei.score);
    }
}
