/*
 * Robolectric tests of GuangLianCi, where the sentence cur_question is laid out one character per
 * GridView cell. Tapping cells picks characters. The submit button compares the picks with
 * cur_answer, shows zcglc_right or zcglc_wrong, and moves on after a pause. The last test drives
 * GLCAdapter on its own to check that a recycled cell's colour is reset.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.adapter.GLCAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GuangLianCiTest {

    private GuangLianCi game;

    private void tap(int position) {
        // The position is passed both as the item position and as the row id.
        game.zcglc_gv.performItemClick(game.zcglc_gv.getChildAt(position), position, position);
    }

    /** Taps the answer's characters where they first come in the sentence, in order. */
    private void tapAnswer(String answer) {
        int from = 0;
        for (char c : answer.toCharArray()) {
            // Searching on from just after the last tap lets a repeated character land on its
            // later place. For "一边一边" in "小红一边唱歌，一边跳舞。" the taps go to 2, 3, 7 and 8. A character
            // not in the sentence gives -1.
            from = game.cur_question.indexOf(c, from);
            tap(from++);
        }
    }

    private void submit() {
        game.zcglc_datiwangcheng.performClick();
    }

    @Test
    public void tenSentencesAnsweredEndOnTheResultWithTen() throws Exception {
        game = Play.open(GuangLianCi.class);
        Screens.idle(1100);
        for (int round = 1; round <= 10; round++) {
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            // One cell per character of the sentence.
            assertEquals(game.cur_question.length(), game.zcglc_gv.getChildCount());
            tapAnswer(game.cur_answer);
            submit();
            assertEquals(View.VISIBLE, GuangLianCi.zcglc_right.getVisibility());
            // The crab and the ball jump, each with its own animation.
            assertNotNull(game.zcglc_qiu.getAnimation());
            // assertNotSame needs two different Animation objects; one animation shared by both
            // views would fail.
            assertNotSame(game.zcglc_pangxie.getAnimation(), game.zcglc_qiu.getAnimation());
            Screens.idle(2100);
        }
        assertEquals(View.VISIBLE, GuangLianCi.result_dialog_layout.getVisibility());
        assertEquals(10, GuangLianCi.score);
    }

    @Test
    public void onlyExactlyTheConjunctionsScoreAndASecondTapTakesOneBack() throws Exception {
        game = Play.open(GuangLianCi.class);
        Screens.idle(1100);
        // All but the last conjunction character.
        tapAnswer(game.cur_answer.substring(0, game.cur_answer.length() - 1));
        submit();
        assertEquals(View.VISIBLE, GuangLianCi.zcglc_wrong.getVisibility());
        assertEquals(View.GONE, GuangLianCi.zcglc_right.getVisibility());
        assertEquals(0, GuangLianCi.score);

        Screens.idle(2100);
        assertEquals(2, game.stepIndex);
        // One more character picked and taken back: the answer still counts.
        int extra = game.cur_question.length() - 1;
        tap(extra);
        tapAnswer(game.cur_answer);
        tap(extra);
        submit();
        assertEquals(View.VISIBLE, GuangLianCi.zcglc_right.getVisibility());
        assertEquals(1, GuangLianCi.score);
    }

    @Test
    public void aCellNoLongerSelectedLosesItsRed() {
        GLCAdapter adapter = new GLCAdapter(RuntimeEnvironment.getApplication(), "既又");
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // The view made while position 0 was selected is passed back as the recycled view once the
        // selection moves to 1. It must come out white, which means the adapter resets the colour
        // rather than keeping the old red.
        adapter.setSelectedPosition(0);
        View cell = adapter.getView(0, null, grid);
        adapter.setSelectedPosition(1);
        adapter.getView(0, cell, grid);
        assertEquals(0xFFFFFFFF, ((TextView) cell.findViewById(R.id.glc_item_text)).getCurrentTextColor());
    }

    @Test
    public void aRepeatedConjunctionIsShownInRedAtBothPlaces() throws Exception {
        game = Play.open(GuangLianCi.class);
        // Filtering happens before the first idle so that the sentence dealt is the one whose
        // entry begins with "一边一边|".
        game.glcList.removeIf(entry -> !entry.startsWith("一边一边|"));
        Screens.idle(1100);
        tapAnswer(game.cur_answer);
        submit();
        // 小红一边唱歌，一边跳舞。
        for (int cell : new int[] {2, 3, 7, 8}) {
            TextView text = game.zcglc_gv.getChildAt(cell).findViewById(R.id.glc_item_text);
            // 0xFFFE040A is the red that picked cells are shown in.
            assertEquals("cell " + cell, 0xFFFE040A, text.getCurrentTextColor());
        }
    }
}
