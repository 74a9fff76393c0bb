/*
 * Robolectric tests of TongYingZhi, a board of 12 grid cells in six pairs. The tag on each cell's
 * tyz_item_rl view names its pair. Two taps on a pair make both cells INVISIBLE and lower
 * tyz_count. viewList holds the cells tapped in the current attempt. clearBoard() finds and taps
 * every pair in turn, and the tests check rounds, mismatches and scoring through stepIndex and the
 * static score.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TongYingZhiTest {

    private TongYingZhi game;

    private void tap(int position) {
        game.tyz_gv.performItemClick(game.tyz_gv.getChildAt(position), position, position);
    }

    private Object pairOf(int position) {
        // Two cells are of one pair exactly when these tags are equal.
        return game.tyz_gv.getChildAt(position).findViewById(R.id.tyz_item_rl).getTag();
    }

    /** Another shown cell that is (or, when same is false, is not) of the same pair as first. */
    private int partner(int first, boolean same) {
        for (int i = 0; i < game.tyz_gv.getChildCount(); i++) {
            if (i != first && game.tyz_gv.getChildAt(i).getVisibility() == View.VISIBLE
                    && pairOf(i).equals(pairOf(first)) == same) {
                return i;
            }
        }
        // With no such cell the result is -1, and tap(-1) would pass a null child.
        return -1;
    }

    private void clearBoard() {
        for (int pair = 0; pair < 6; pair++) {
            int first = 0;
            // The loop skips cells already cleared. It relies on a visible cell being left for
            // each of the six pairs.
            while (game.tyz_gv.getChildAt(first).getVisibility() != View.VISIBLE) {
                first++;
            }
            int partner = partner(first, true);
            View second = game.tyz_gv.getChildAt(partner);
            tap(first);
            tap(partner);
            // The pair needs 300 ms to clear.
            Screens.idle(300);
            // (the last pair's cell is checked on its own view: the next board is dealt at once)
            assertEquals(View.INVISIBLE, second.getVisibility());
        }
    }

    @Test
    public void tenBoardsClearedEndOnTheResultWithTen() throws Exception {
        game = Play.open(TongYingZhi.class);
        Screens.idle(200);
        for (int round = 1; round <= 10; round++) {
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            assertEquals(12, game.tyz_gv.getChildCount());
            clearBoard();
            Screens.idle(200);
        }
        // The result dialog is checked only after a further 500 ms.
        Screens.idle(500);
        assertEquals(View.VISIBLE, TongYingZhi.result_dialog_layout.getVisibility());
        assertEquals(10, TongYingZhi.score);
    }

    @Test
    public void aMismatchOrTheSameCellTwiceClearsNothing() throws Exception {
        game = Play.open(TongYingZhi.class);
        Screens.idle(200);
        tap(0);
        // Tapping the same cell twice keeps a single entry in viewList.
        tap(0);
        assertEquals(1, game.viewList.size());
        tap(partner(0, false));
        Screens.idle(300);
        // After a mismatch all 6 pairs remain and the tapped list is emptied, so the next two taps
        // start a new attempt.
        assertEquals(6, game.tyz_count);
        assertEquals(0, game.viewList.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(View.VISIBLE, game.tyz_gv.getChildAt(i).getVisibility());
        }
        // The board is open again: the right pair now clears.
        tap(0);
        tap(partner(0, true));
        Screens.idle(300);
        // One pair cleared leaves 5.
        assertEquals(5, game.tyz_count);
        assertEquals(View.INVISIBLE, game.tyz_gv.getChildAt(0).getVisibility());
    }

    @Test
    public void aBoardClearedAfterAMismatchScoresNothing() throws Exception {
        game = Play.open(TongYingZhi.class);
        Screens.idle(200);
        tap(0);
        // One mismatch early in the first board is enough for that board to score nothing once
        // cleared.
        tap(partner(0, false));
        Screens.idle(300);
        clearBoard();
        Screens.idle(200);
        assertEquals(2, game.stepIndex);
        assertEquals(0, TongYingZhi.score);
        // The next board, cleared without one, scores.
        clearBoard();
        // The score is read right after the last pair, with no idle; the second board's point is
        // already counted by then.
        assertEquals(1, TongYingZhi.score);
    }
}
