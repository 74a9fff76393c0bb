/*
 * Plays the DangWeiHuangSuan quiz through its on-screen keypad. The @Before method collects the
 * eight digit keys in order, so keys[d] types digit d, and type() clicks them. Each test then
 * submits and reads the right and wrong marks, the static score, stepIndex and the question
 * heading. One test taps through real touch events rather than performClick, to check that a
 * repeated submit within one question counts once.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DangWeiHuangSuanTest {

    DangWeiHuangSuan game;
    View[] keys;

    @Before
    public void openGame() {
        game = Book.open(DangWeiHuangSuan.class).get();
        Screens.idle(200);
        keys = new View[] {game.dangwei_m0, game.dangwei_m1, game.dangwei_m2, game.dangwei_m3,
                game.dangwei_m4, game.dangwei_m5, game.dangwei_m6, game.dangwei_m7};
    }

    void type(String digits) {
        for (char d : digits.toCharArray()) {
            // For "57" this clicks keys[5] then keys[7]; a digit 8 or 9 would index past the eight
            // keys and throw.
            keys[d - '0'].performClick();
        }
    }

    String typed() {
        return game.dangwei_content_xiahuaxian.getText().toString();
    }

    @Test
    public void tenTypedAnswersEndInTheGradedResultAndAWrongOneCostsItsPoint() {
        for (int round = 1; round <= 10; round++) {
            assertEquals("第" + round + "题", game.dangwei_question_id_txt.getText().toString());
            // the first answer is one digit too long: marked wrong, no point
            type(round == 1 ? game.cur_answer + "0" : game.cur_answer);
            game.dangwei_btn_tijiao.performClick();
            assertEquals(round == 1 ? View.VISIBLE : View.GONE, game.dangwei_wrong.getVisibility());
            assertEquals(round == 1 ? View.GONE : View.VISIBLE, game.dangwei_right.getVisibility());
            // Round 1 scores nothing and each later round adds one, so after round 4 the score is
            // 3.
            assertEquals(round - 1, DangWeiHuangSuan.score);
            Screens.idle(1900);
        }
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        // Ten rounds with only the first one wrong give 9.
        assertEquals(9, DangWeiHuangSuan.score);
    }

    @Test
    public void backspaceAndClearEditTheAnswerAndALeadingZeroIsWrong() {
        type("57");
        game.dangwei_btn_tuige.performClick();
        assertEquals("5", typed());
        game.dangwei_btn_qingkong.performClick();
        assertEquals("", typed());
        // nothing typed: submitting does not use up the question
        game.dangwei_btn_tijiao.performClick();
        assertEquals(1, game.stepIndex);
        // A leading zero, e.g. "012" for "12", keeps the same value yet is marked wrong and,
        // unlike the empty submit, uses up question 1.
        type("0" + game.cur_answer);
        game.dangwei_btn_tijiao.performClick();
        assertEquals(View.VISIBLE, game.dangwei_wrong.getVisibility());
        assertEquals(0, DangWeiHuangSuan.score);
        assertEquals(2, game.stepIndex);
    }

    /** Taps the middle of the view as a finger does. */
    void tap(View v) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's position in the window, so the centre point is in
        // the coordinates that the activity's dispatchTouchEvent receives.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time and the point and are 50 ms apart, so the pair reads as
        // one tap.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(100);
    }

    @Test
    public void aSecondTapOnSubmitBeforeTheNextQuestionCountsNothing() {
        type(game.cur_answer);
        tap(game.dangwei_btn_tijiao);
        // The second tap lands while the first answer is still shown; score 1 and stepIndex 2 show
        // it was not judged again.
        tap(game.dangwei_btn_tijiao);
        assertEquals(1, DangWeiHuangSuan.score);
        assertEquals(2, game.stepIndex);
        Screens.idle(1900);
        assertEquals("第2题", game.dangwei_question_id_txt.getText().toString());
        type(game.cur_answer);
        tap(game.dangwei_btn_tijiao);
        assertEquals(2, DangWeiHuangSuan.score);
        assertEquals(3, game.stepIndex);
    }

    @Test
    public void everyConversionCanBeTypedWithTheKeysZeroToSeven() {
        assertEquals(32, game.questionList.size());
        for (String question : game.questionList) {
            // Each entry must split into four comma-separated fields, and field 1, the one checked
            // here, must use only the digits 0 to 7 so that the eight keys can enter it.
            String[] parts = question.split(",");
            assertEquals(question, 4, parts.length);
            assertEquals(question, true, parts[1].matches("[0-7]+"));
        }
    }
}
