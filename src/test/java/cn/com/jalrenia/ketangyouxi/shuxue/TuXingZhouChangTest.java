/*
 * Plays the TuXingZhouChang game by tapping balloons. perimeter() adds up the side lengths shown
 * in the labels, formats the sum with Balloons.show, and Balloons.find looks for the single
 * balloon that shows it, giving -1 if there is none and -2 if there are duplicates. cur_type picks
 * the formula; the other tests deal again with initGame(2) until every shape, a circle or a
 * trapezoid has turned up.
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
public class TuXingZhouChangTest {

    TuXingZhouChang game;
    TextView[] texts;
    View[] balloons;

    @Before
    public void openGame() {
        game = Book.open(TuXingZhouChang.class).get();
        Screens.idle(1600);
        texts = new TextView[] {game.txzc_qiqiu_text_1, game.txzc_qiqiu_text_2, game.txzc_qiqiu_text_3, game.txzc_qiqiu_text_4};
        balloons = new View[] {game.txzc_qiqiu_1, game.txzc_qiqiu_2, game.txzc_qiqiu_3, game.txzc_qiqiu_4};
    }

    /** The perimeter of the shape on screen, from the side lengths its labels show. */
    String perimeter() {
        int chang = cm(game.txzc_tuxing_chang), kuang = cm(game.txzc_tuxing_kuang);
        switch (game.cur_type) {
            // For sides 3 and 5 this gives 2 x (3 + 5) = 16cm.
            case "changfangxing": return Balloons.show(2 * (chang + kuang), "cm");
            case "zhengfangxing": return Balloons.show(4 * chang, "cm");
            // The triangle adds its three labelled sides: chang, kuang and zuobian.
            case "shangjiaoxing": return Balloons.show(chang + kuang + cm(game.txzc_tuxing_zuobian), "cm");
            // chang is the diameter: 7 x 3.14 gives 21.98cm.
            case "yuanxing": return Balloons.show(chang * 3.14, "cm");
            // The trapezoid adds all four labelled sides, shangdi included.
            default: return Balloons.show(cm(game.txzc_tuxing_shangdi) + chang + kuang + cm(game.txzc_tuxing_zuobian), "cm");
        }
    }

    @Test
    public void tenBalloonsTappedEndInTheGradedResultAndAWrongOneCostsItsPoint() {
        for (int round = 1; round <= 10; round++) {
            // A perimeter shown on two balloons gives -2 and fails as a missing one does.
            int right = Balloons.find(texts, perimeter());
            assertTrue(game.cur_type, right >= 0);
            // the first round is answered with a wrong balloon: no point, but the round is used
            balloons[round == 1 ? (right + 1) % 4 : right].performClick();
            assertEquals(round + 1, game.stepIndex);
            assertEquals(round - 1, TuXingZhouChang.score);
            Screens.idle(1600);
        }
        assertEquals(View.VISIBLE, game.result_dialog_layout.getVisibility());
        assertEquals(9, TuXingZhouChang.score);
    }

    @Test
    public void everyShapeOffersItsPerimeterOnExactlyOneBalloon() {
        Set<String> seen = new HashSet<>();
        // Up to 200 deals, stopping once all five shape types have been seen.
        for (int i = 0; i < 200 && seen.size() < 5; i++) {
            game.initGame(2);
            assertTrue(game.cur_type + " " + perimeter(), Balloons.find(texts, perimeter()) >= 0);
            // Each shape type needs a drawable named txzc_ followed by the type.
            assertTrue(game.getResources().getIdentifier("txzc_" + game.cur_type, "drawable", game.getPackageName()) != 0);
            seen.add(game.cur_type);
        }
        assertEquals(5, seen.size());
    }

    @Test
    public void aCircleOnACommaDecimalLocaleOffersItsPerimeter() {
        Locale before = Locale.getDefault();
        // German formatting uses a decimal comma, while show writes a dot through String.valueOf,
        // so the circle's balloon must still show a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int i = 0; i < 200 && !"yuanxing".equals(game.cur_type); i++) {
                game.initGame(2);
            }
            assertTrue(perimeter(), Balloons.find(texts, perimeter()) >= 0);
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
        // Every one of the four side labels must be visible, must have a size, and must touch the
        // shape's box within one pixel without overlapping it.
        Balloons.assertBeside(game.txzc_tuxing, game.txzc_tuxing_shangdi, game.txzc_tuxing_zuobian, game.txzc_tuxing_chang, game.txzc_tuxing_kuang);
    }
}
