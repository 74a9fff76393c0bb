/*
 * Plays the idiom game by dragging three candies, each tagged with an idiom's first half, onto
 * three targets that show second halves; rightMap's keys are the joined halves of the round's
 * idioms. Play.open starts the screen, and Play.drag moves a candy onto a target or a point. The
 * game's count starts a round at 3 and reaches 0 once all three candies are placed. Ten rounds
 * with all three right end on the result screen with a score of 10.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChengYuDaQuanTest {

    private ChengYuDaQuan game;

    private View[] candies() {
        return new View[] {game.cydq_tangguo1, game.cydq_tangguo2, game.cydq_tangguo3};
    }

    private View[] targets() {
        return new View[] {game.cydq_tangguo4, game.cydq_tangguo5, game.cydq_tangguo6};
    }

    private TextView[] targetTexts() {
        return new TextView[] {game.cydq_tangguo_txt4, game.cydq_tangguo_txt5, game.cydq_tangguo_txt6};
    }

    /** The target whose second half makes a dealt idiom with the candy's first half. */
    private View rightTarget(View candy) {
        for (int i = 0; i < 3; i++) {
            // Joins the candy's tag with each target's text; the target whose joined text is a key
            // in rightMap is the right one.
            if (game.rightMap.containsKey(candy.getTag() + targetTexts()[i].getText().toString())) {
                return targets()[i];
            }
        }
        throw new AssertionError("no target for " + candy.getTag());
    }

    private void playRoundRight() {
        for (View candy : candies()) {
            Play.drag(game, candy, rightTarget(candy));
            assertEquals(View.INVISIBLE, candy.getVisibility());
        }
        Screens.idle(1600);
    }

    @Test
    public void tenRoundsOfRightIdiomsEndOnTheResultWithTen() throws Exception {
        game = Play.open(ChengYuDaQuan.class);
        Screens.idle(1100);
        for (int round = 1; round <= 10; round++) {
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            for (TextView target : targetTexts()) {
                // Each target starts the round showing only its two-character half, so no target
                // begins filled.
                assertEquals(2, target.getText().length());
            }
            playRoundRight();
        }
        assertEquals(View.VISIBLE, ChengYuDaQuan.result_dialog_layout.getVisibility());
        assertEquals(10, ChengYuDaQuan.score);
    }

    @Test
    public void aWrongHalfCostsTheRoundAndAMissSnapsBack() throws Exception {
        game = Play.open(ChengYuDaQuan.class);
        Screens.idle(1100);
        View candy = game.cydq_tangguo1;
        int left = candy.getLeft(), top = candy.getTop();
        // Dropped between the rows, on no target: the candy goes back and the round goes on.
        Play.drag(game, candy, 400, 280);
        assertEquals(View.VISIBLE, candy.getVisibility());
        assertEquals(left, candy.getLeft());
        assertEquals(top, candy.getTop());
        // count is still 3: the missed drop placed nothing.
        assertEquals(3, game.count);

        // The first candy on a wrong half, the other two on the halves that are left.
        View wrong = null;
        // Keeps the last of the three targets that is not right for this candy.
        for (View target : targets()) {
            if (target != rightTarget(candy)) {
                wrong = target;
            }
        }
        Play.drag(game, candy, wrong);
        // A filled target takes no second candy.
        Play.drag(game, game.cydq_tangguo2, wrong);
        assertEquals(View.VISIBLE, game.cydq_tangguo2.getVisibility());
        for (View next : new View[] {game.cydq_tangguo2, game.cydq_tangguo3}) {
            for (int i = 0; i < 3; i++) {
                // The first target whose text is still two characters long is taken as unfilled.
                if (targetTexts()[i].getText().length() == 2) {
                    Play.drag(game, next, targets()[i]);
                    break;
                }
            }
        }
        // All three candies are placed, one of them wrongly: count is 0, no point is scored, and
        // stepIndex is already 2 before the wait.
        assertEquals(0, game.count);
        assertEquals(0, ChengYuDaQuan.score);
        assertEquals(2, game.stepIndex);
        Screens.idle(1600);
        // The next round is dealt.
        assertEquals(3, game.count);
        assertTrue(game.cydq_tangguo1.isShown());
    }
}
