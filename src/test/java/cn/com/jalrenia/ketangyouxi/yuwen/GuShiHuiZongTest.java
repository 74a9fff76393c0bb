/*
 * Robolectric tests of GuShiHuiZong, where each poem line in the round shows a "__" blank and six
 * chips offer characters. Tapping a chip sends it to the current blank. The chip is hidden once it
 * lands, and noFinishCount drops by one. chip() finds the right or a wrong chip by reading the
 * missing character out of the full line in shijuList. fillTheRest() uses it to finish a round.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GuShiHuiZongTest {

    private GuShiHuiZong game;

    private RelativeLayout[] chips() {
        return new RelativeLayout[] {game.gshz_hongbao_1, game.gshz_hongbao_2, game.gshz_hongbao_3,
                game.gshz_hongbao_4, game.gshz_hongbao_5, game.gshz_hongbao_6};
    }

    private TextView[] chipTexts() {
        return new TextView[] {game.gshz_hongbao_text_1, game.gshz_hongbao_text_2, game.gshz_hongbao_text_3,
                game.gshz_hongbao_text_4, game.gshz_hongbao_text_5, game.gshz_hongbao_text_6};
    }

    /** A shown chip holding (right) or not holding (!right) the character the blank of line k takes. */
    private RelativeLayout chip(int k, boolean right) {
        String line = game.shijuList.get(k);
        // Characters before the blank must line up one-for-one with the full line. If the line is
        // "ABCDE" and the shown text is "AB__DE", indexOf gives 2, so the missing character is
        // "C".
        String missing = String.valueOf(line.charAt(game.getShiJuById(k).getText().toString().indexOf("__")));
        for (int i = 0; i < 6; i++) {
            // Comparing the match against right turns the same loop into a search for a visible
            // chip that does not hold the character.
            if (chips()[i].getVisibility() == View.VISIBLE && missing.equals(chipTexts()[i].getText().toString()) == right) {
                return chips()[i];
            }
        }
        // With no such chip the result is null. fillTheRest then takes a wrong chip, and if that
        // is null too, performClick throws.
        return null;
    }

    /** Taps a chip for each blank left, top line first, waiting for each to land; a wrong one only if none is right. */
    private void fillTheRest() throws Exception {
        while (game.noFinishCount > 0) {
            // k counts the lines already filled. For example, 4 lines with 3 blanks left gives k =
            // 1, the second line.
            int k = game.hongbaoTextList.size() - game.noFinishCount;
            RelativeLayout chip = chip(k, true) != null ? chip(k, true) : chip(k, false);
            chip.performClick();
            // The chip stays visible while it flies, so the next tap waits for it to be hidden.
            Screens.waitFor(() -> chip.getVisibility() == View.GONE);
        }
    }

    @Test
    public void tenPoemsFilledEndOnTheResultWithTen() throws Exception {
        game = Play.open(GuShiHuiZong.class);
        Screens.idle(100);
        for (int round = 1; round <= 10; round++) {
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            // stepIndex counts rounds from 1.
            assertEquals(round, game.stepIndex);
            fillTheRest();
            assertEquals(round, GuShiHuiZong.score);
            // Either the next poem has been dealt with blanks again, or, after round 10, the
            // result dialog is showing.
            Screens.waitFor(() -> game.noFinishCount > 0 || GuShiHuiZong.result_dialog_layout.isShown());
        }
        assertEquals(View.VISIBLE, GuShiHuiZong.result_dialog_layout.getVisibility());
        assertEquals(10, GuShiHuiZong.score);
    }

    @Test
    public void aWrongCharacterCostsThePoemAndATapDuringAFlightIsIgnored() throws Exception {
        game = Play.open(GuShiHuiZong.class);
        Screens.idle(100);
        RelativeLayout wrong = chip(0, false);
        RelativeLayout right = chip(0, true);
        wrong.performClick();
        // The right chip is tapped while the wrong one is still flying. The check below shows that
        // this tap did nothing.
        right.performClick();
        Screens.waitFor(() -> wrong.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertNotEquals(game.shijuList.get(0), game.gshz_gushi_content_1.getText().toString());
        fillTheRest();
        assertEquals(0, GuShiHuiZong.score);
        // The poem still ends and play moves to round 2, but without a point.
        assertEquals(2, game.stepIndex);
    }
}
