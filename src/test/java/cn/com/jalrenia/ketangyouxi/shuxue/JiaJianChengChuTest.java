/*
 * Drives the JiaJianChengChu game, where a law's rewritten side is built by putting digit tiles on
 * blanks. cur_type picks the law and so the row of blanks: two in jjcc_1 for jfjiaohl and
 * cfjiaohl, four in jjcc_3 for cffpl, and three in jjcc_2 for the rest. genQuestionLayout deals a
 * new question for the type that is set. The play tests drag with synthetic touches sent to
 * jjcc_rl, while the rule tests write digit strings from noList straight into the blanks' tags and
 * call checkResult.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JiaJianChengChuTest {

    JiaJianChengChu game;

    @Before
    public void openGame() {
        game = Book.open(JiaJianChengChu.class).get();
        Screens.idle(200);
        // Setup calls onWindowFocusChanged(true) by hand, as the window would when it gains focus,
        // before any tile is dragged.
        game.onWindowFocusChanged(true);
        Screens.idle(1000);
    }

    /** Drags a tile by touch from its place onto the blank, as a finger does. */
    void drag(ImageView tile, ImageView blank, RelativeLayout row) {
        long t = SystemClock.uptimeMillis();
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        // Both centres are in jjcc_rl coordinates: the blank's y adds its row's top, while its x
        // uses the blank's left alone, so the row is taken to start at the container's left edge.
        float bx = blank.getLeft() + blank.getWidth() / 2f, by = row.getTop() + blank.getTop() + blank.getHeight() / 2f;
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, MotionEvent.ACTION_MOVE, (x + bx) / 2, (y + by) / 2);
        touch(t, MotionEvent.ACTION_MOVE, bx, by);
        touch(t, MotionEvent.ACTION_UP, bx, by);
        Screens.idle(200);
    }

    void touch(long down, int action, float x, float y) {
        // Every event carries the same down time and the current event time, and it is recycled
        // once jjcc_rl has handled it.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        game.jjcc_rl.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The tiles in the order that writes the law's right-hand side; wrong swaps the first two. */
    void answer(boolean right) {
        ImageView[] tiles = {game.jjcc_answer_1, game.jjcc_answer_2, game.jjcc_answer_3, game.jjcc_answer_4};
        if (!right) {
            tiles = new ImageView[] {game.jjcc_answer_2, game.jjcc_answer_1, game.jjcc_answer_3, game.jjcc_answer_4};
        }
        String type = game.cur_type;
        if (type.equals("jfjiaohl") || type.equals("cfjiaohl")) {
            drag(tiles[0], game.jjcc_1_a1, game.jjcc_1_rl);
            drag(tiles[1], game.jjcc_1_a2, game.jjcc_1_rl);
        } else if (type.equals("cffpl")) {
            // (a + b) x c = a x c + b x c; the wrong answer writes a x b + c x c
            drag(tiles[0], game.jjcc_3_a1, game.jjcc_3_rl);
            drag(right ? tiles[2] : tiles[1], game.jjcc_3_a2, game.jjcc_3_rl);
            drag(right ? tiles[1] : tiles[2], game.jjcc_3_a3, game.jjcc_3_rl);
            drag(tiles[3], game.jjcc_3_a4, game.jjcc_3_rl);
        } else {
            drag(tiles[0], game.jjcc_2_a1, game.jjcc_2_rl);
            drag(tiles[1], game.jjcc_2_a2, game.jjcc_2_rl);
            drag(tiles[2], game.jjcc_2_a3, game.jjcc_2_rl);
        }
    }

    @Test
    public void tenRoundsOfDraggedTilesEndInTheGradedResult() {
        for (int round = 1; round <= 10; round++) {
            // stepIndex equals the round before the answer, and the score rises by one per round
            // because every answer here is right.
            assertEquals(round, game.stepIndex);
            answer(true);
            assertEquals(round, JiaJianChengChu.score);
            Screens.idle(600);
        }
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        assertEquals(10, JiaJianChengChu.score);
    }

    @Test
    public void aWrongOrderCostsTheRoundAndAMissedDropSnapsBack() {
        // Fixing the type to jfdxz and dealing again puts the three-blank row in play.
        game.cur_type = "jfdxz";
        game.genQuestionLayout();
        Screens.idle(100);
        // let go away from every blank: the tile goes back and nothing is filled
        int left = game.jjcc_answer_1.getLeft();
        // Using the tile as its own target releases it at its own centre; answer_count 3 matches
        // the row's three unfilled blanks.
        drag(game.jjcc_answer_1, game.jjcc_answer_1, game.jjcc_2_rl);
        assertEquals(left, game.jjcc_answer_1.getLeft());
        assertEquals(3, game.answer_count);
        // b - (a + c) for a - b - c: judged wrong, the round is used up without a point
        answer(false);
        assertEquals(0, JiaJianChengChu.score);
        assertEquals(2, game.stepIndex);
        Screens.idle(600);
        answer(true);
        assertEquals(1, JiaJianChengChu.score);
    }

    @Test
    public void tilesStartTheNextRoundAtHomeAfterTheWindowLostAndRegainedFocus() {
        game.cur_type = "jfdxz";
        game.genQuestionLayout();
        Screens.idle(100);
        ImageView[] tiles = {game.jjcc_answer_1, game.jjcc_answer_2, game.jjcc_answer_3};
        int[][] home = new int[3][];
        for (int i = 0; i < 3; i++) {
            home[i] = new int[] {tiles[i].getLeft(), tiles[i].getTop()};
        }
        drag(tiles[0], game.jjcc_2_a1, game.jjcc_2_rl);
        // Focus is lost and regained mid-round, after one tile has been placed.
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        drag(tiles[1], game.jjcc_2_a2, game.jjcc_2_rl);
        drag(tiles[2], game.jjcc_2_a3, game.jjcc_2_rl);
        assertEquals(2, game.stepIndex);
        // the next round as message 0 deals it, before any new layout pass
        game.handler.removeMessages(0);
        // Calling initGame directly, after message 0 has been removed, deals the next round at
        // once, so the positions checked are the ones initGame sets and not ones a later layout
        // pass would give.
        game.initGame(game.stepIndex);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(home[i], new int[] {tiles[i].getLeft(), tiles[i].getTop()});
        }
    }

    float digit(int i) {
        return Float.parseFloat(game.noList.get(i));
    }

    void fill(ImageView[] blanks, int... order) {
        for (int i = 0; i < blanks.length; i++) {
            blanks[i].setTag(game.noList.get(order[i]));
        }
    }

    @Test
    public void eachLawTakesItsRewritingAndRefusesAnother() {
        ImageView[] row1 = {game.jjcc_1_a1, game.jjcc_1_a2};
        ImageView[] row2 = {game.jjcc_2_a1, game.jjcc_2_a2, game.jjcc_2_a3};
        ImageView[] row3 = {game.jjcc_3_a1, game.jjcc_3_a2, game.jjcc_3_a3, game.jjcc_3_a4};
        String[] types = {"jfjiaohl", "cfjiaohl", "jfjhl", "cfjhl", "jfdxz", "cfdxz", "cffpl"};
        for (int t = 0; t < types.length; t++) {
            game.cur_type = types[t];
            game.genQuestionLayout();
            // c is 0 for the two-digit laws (t below 2), so value[0] and value[1] depend only on a
            // and b.
            float a = digit(0), b = digit(1), c = t < 2 ? 0 : digit(2);
            // value[t] follows the order of types; with a = 6, b = 2 and c = 3 it gives 8, 12, 11,
            // 36, 1, 1 and 24.
            float[] value = {a + b, a * b, a + b + c, a * b * c, a - b - c, a / b / c, (a + b) * c};
            assertEquals(types[t], value[t], game.question_answer, 1e-6);
            if (t < 2) {
                fill(row1, 1, 0);       // b + a, b x a
                assertTrue(types[t], game.checkResult());
            } else if (t < 6) {
                fill(row2, 0, 1, 2);    // a + (b + c), a x (b x c), a - (b + c), a ÷ (b x c)
                assertTrue(types[t], game.checkResult());
                // Swapping a and b leaves the sum and the product of all three unchanged, so jfjhl
                // and cfjhl (t 2 and 3) still pass, while for jfdxz 6 - (2 + 3) = 1 becomes 2 - (6
                // + 3) = -7 and must fail.
                fill(row2, 1, 0, 2);
                assertEquals(types[t], t < 4, game.checkResult());
            } else {
                fill(row3, 0, 2, 1, 2); // a x c + b x c
                assertTrue(types[t], game.checkResult());
                // a x b + c x c must be refused.
                fill(row3, 0, 1, 2, 2);
                assertFalse(types[t], game.checkResult());
            }
        }
    }

    @Test
    public void chainedDivisionIsRightForDigitsWhoseFloatQuotientsDiffer() {
        // for a few digit triples, such as 1 ÷ 7 ÷ 5, a / b / c and a / (b x c) round differently in float
        game.cur_type = "cfdxz";
        // Deals up to 3000 cfdxz questions until the float results of a / b / c and a / (b x c)
        // differ; the assertion after the loop fails if no such triple turns up.
        for (int i = 0; i < 3000; i++) {
            game.genQuestionLayout();
            if (digit(0) / digit(1) / digit(2) != digit(0) / (digit(1) * digit(2))) {
                break;
            }
        }
        assertTrue(digit(0) / digit(1) / digit(2) != digit(0) / (digit(1) * digit(2)));
        // a ÷ (b x c) must pass on these digits even though its float result differs from a / b /
        // c.
        fill(new ImageView[] {game.jjcc_2_a1, game.jjcc_2_a2, game.jjcc_2_a3}, 0, 1, 2);
        assertTrue(game.checkResult());
        // The order a ÷ (c x b) is accepted as well.
        fill(new ImageView[] {game.jjcc_2_a1, game.jjcc_2_a2, game.jjcc_2_a3}, 0, 2, 1);
        assertTrue(game.checkResult());
    }
}
