/*
 * Walks the JiDianHuaHaoMa game through its steps by dialling on the ten-key pad: step 1 takes the
 * number saved for mum, step 2 takes 110, step 3 takes 119, and 120 at step 4 brings up the result
 * with a score of 10. The number is either typed into the first-run dialog and saved, or stored
 * beforehand under the same two keys that the first test reads back, in which case the dialog
 * stays hidden.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JiDianHuaHaoMaTest {

    static final String MUM = "13800138000";

    JiDianHuaHaoMa game;

    void open() {
        game = Book.open(JiDianHuaHaoMa.class).get();
        Screens.idle(1100);
    }

    /** Taps the digits on the phone's keypad, then Call, and waits for the number to be judged. */
    void dial(String number) {
        Button[] keys = {game.jdhhm_phone_0, game.jdhhm_phone_1, game.jdhhm_phone_2, game.jdhhm_phone_3, game.jdhhm_phone_4,
                game.jdhhm_phone_5, game.jdhhm_phone_6, game.jdhhm_phone_7, game.jdhhm_phone_8, game.jdhhm_phone_9};
        for (char d : number.toCharArray()) {
            keys[d - '0'].performClick();
            Screens.idle(100);
        }
        // The display must show exactly the digits tapped before Call, so a key that drops or
        // repeats a digit fails here rather than at the judging.
        assertEquals(number, game.jdhhm_phone_no.getText().toString());
        game.jdhhm_phone_btn_call.performClick();
        Screens.idle(1200);
    }

    @Test
    public void savesMumsNumberThenCallsHerAnd110And119And120ToTheResult() {
        open();
        assertEquals(View.VISIBLE, game.jdhhm_dialog_rl.getVisibility());
        assertEquals(View.GONE, game.jdhhm_phone.getVisibility());
        game.jdhhm_dialog_et.setText(MUM);
        game.jdhhm_dialog_btn_save.performClick();
        Screens.idle(400);
        assertEquals(MUM, T.getSP(game, "JDHHM_MAMA_PHONE_NO", "jdhhm_mama_phone_no"));
        assertEquals(View.VISIBLE, game.jdhhm_phone.getVisibility());

        dial(MUM);
        assertEquals(2, game.stepIndex);
        Screens.idle(2100);
        assertEquals("等待妈妈的途中，发现小偷正在偷东西！", game.jdhhm_tip.getText().toString());
        // a wrong number is cleared and the step stays
        dial("119");
        assertEquals("", game.jdhhm_phone_no.getText().toString());
        assertEquals(2, game.stepIndex);
        dial("110");
        // 119 was refused at step 2, but 110 is taken, and after the pause stepIndex reaches 3.
        Screens.idle(2400);
        assertEquals(3, game.stepIndex);
        Screens.idle(400);
        dial("119");
        Screens.idle(3100);
        assertEquals(4, game.stepIndex);
        dial("120");
        Screens.idle(2200);
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        assertEquals(10, JiDianHuaHaoMa.score);
    }

    @Test
    public void aSavedNumberSkipsTheDialogAndOnlyItCountsForMum() {
        // Stored before open(), so the game finds the number as it starts and skips the dialog.
        T.putSP(org.robolectric.RuntimeEnvironment.getApplication(), "JDHHM_MAMA_PHONE_NO", "jdhhm_mama_phone_no", MUM);
        open();
        assertEquals(View.GONE, game.jdhhm_dialog_rl.getVisibility());
        assertEquals(View.VISIBLE, game.jdhhm_phone.getVisibility());
        // At step 1 even 110 is refused and cleared; only the saved number moves the game on to
        // step 2.
        dial("110");
        assertEquals(1, game.stepIndex);
        assertEquals("", game.jdhhm_phone_no.getText().toString());
        dial(MUM);
        assertEquals(2, game.stepIndex);
    }
}
