/*
 * Plays the TuXingMianJi game by tapping balloons. area() computes the expected area from the
 * shape's length labels and formats it with Balloons.show, and Balloons.find looks for the one
 * balloon that shows that text, giving -1 if there is none and -2 if there is more than one.
 * cur_type picks the formula; the other tests deal again with initGame(2) until the shape or area
 * they want turns up.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import cn.com.jalrenia.ketangyouxi.Screens;

import static cn.com.jalrenia.ketangyouxi.shuxue.Balloons.cm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TuXingMianJiTest {

    TuXingMianJi game;
    TextView[] texts;
    View[] balloons;

    @Before
    public void openGame() {
        game = Book.open(TuXingMianJi.class).get();
        Screens.idle(1600);
        texts = new TextView[] {game.txzc_qiqiu_text_1, game.txzc_qiqiu_text_2, game.txzc_qiqiu_text_3, game.txzc_qiqiu_text_4};
        balloons = new View[] {game.txzc_qiqiu_1, game.txzc_qiqiu_2, game.txzc_qiqiu_3, game.txzc_qiqiu_4};
    }

    /** The area of the shape on screen, from the lengths its labels show (a circle shows its diameter). */
    String area() {
        int chang = cm(game.txzc_tuxing_chang), kuang = cm(game.txzc_tuxing_kuang);
        switch (game.cur_type) {
            case "changfangxing":
            case "zhengfangxing": return Balloons.show(chang * kuang, "cm²");
            // Half of chang x kuang: for 5 and 3 this is 7.5cm².
            case "shangjiaoxing": return Balloons.show(chang * kuang / 2.0, "cm²");
            // chang is the diameter, so this is d² / 4 x 3.14; for d = 4 it gives 12.56cm².
            case "yuanxing": return Balloons.show(chang * chang / 4.0 * 3.14, "cm²");
            default: return Balloons.show((cm(game.txzc_tuxing_shangdi) + chang) * kuang / 2.0, "cm²");
        }
    }

    @Test
    public void tenBalloonsTappedEndInTheGradedResultAndAWrongOneCostsItsPoint() {
        for (int round = 1; round <= 10; round++) {
            // A value shown on two balloons gives -2 and fails just as a missing one does.
            int right = Balloons.find(texts, area());
            assertTrue(game.cur_type, right >= 0);
            // the first round is answered with a wrong balloon: no point, but the round is used
            balloons[round == 1 ? (right + 1) % 4 : right].performClick();
            assertEquals(round + 1, game.stepIndex);
            assertEquals(round - 1, TuXingMianJi.score);
            Screens.idle(1600);
        }
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        assertEquals(9, TuXingMianJi.score);
    }

    @Test
    public void everyShapeOffersItsAreaOnExactlyOneBalloonHalvesIncluded() {
        Set<String> seen = new HashSet<>();
        // Up to 300 deals, stopping once all five shapes have been seen and the current area ends
        // in .5.
        for (int i = 0; i < 300 && (seen.size() < 5 || !area().endsWith(".5cm²")); i++) {
            game.initGame(2);
            assertTrue(game.cur_type + " " + area(), Balloons.find(texts, area()) >= 0);
            // Each shape type needs a drawable named txzc_ followed by the type.
            assertTrue(game.getResources().getIdentifier("txzc_" + game.cur_type, "drawable", game.getPackageName()) != 0);
            seen.add(game.cur_type);
        }
        assertEquals(5, seen.size());
        // a trapezoid with an even top side has a half-square-centimetre area, e.g. (2 + 5) x 7 / 2 = 24.5
        assertTrue(area(), area().endsWith(".5cm²"));
    }

    @Test
    public void aCircleOnACommaDecimalLocaleOffersItsArea() {
        Locale before = Locale.getDefault();
        // German formatting uses a decimal comma, while show builds its text with String.valueOf,
        // which writes a dot, so the circle's balloon must still show a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int i = 0; i < 200 && !"yuanxing".equals(game.cur_type); i++) {
                game.initGame(2);
            }
            assertTrue(area(), Balloons.find(texts, area()) >= 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void everyLengthATrapezoidRoundFillsIsShownBesideTheShape() {
        for (int i = 0; i < 200 && !"tixing".equals(game.cur_type); i++) {
            game.initGame(2);
        }
        Screens.idle(100);
        // Each label must be visible, must have a size, and must touch the shape's box within one
        // pixel without overlapping it.
        Balloons.assertBeside(game.txzc_tuxing, game.txzc_tuxing_shangdi, game.txzc_tuxing_chang, game.txzc_tuxing_kuang);
    }
}
