/*
 * Solves the zodiac paper-cut jigsaws by swapping pieces with two clicks. The nine piece views
 * keep their board places, and a swap exchanges their tags, which give each piece's place in the
 * picture. The test treats a round as solved once piece i carries tag i. The twelve rounds follow
 * the animals in ZODIAC, and after the twelfth the result screen shows.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.widget.PingTuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShengXiaoJianZhiTest {

    /**
     * One character per round, in order, read with substring(round, round + 1).
     */
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /** The 9 pieces in board order; each carries its place in the picture as its tag. */
    private static List<View> pieces(ShengXiaoJianZhi game) {
        PingTuView board = game.findViewById(R.id.sxjz_sx);
        List<View> pieces = new ArrayList<View>();
        for (int i = 0; i < 9; i++) {
            pieces.add(board.getChildAt(i));
        }
        return pieces;
    }

    private static void swap(View a, View b) {
        a.performClick();
        b.performClick();
        Screens.idle(400);
    }

    private static String animal(ShengXiaoJianZhi game) {
        return ((TextView) game.findViewById(R.id.sxjz_sx_small_txt)).getText().toString();
    }

    @Test
    public void twelvePuzzlesSolvedBySwappingPiecesToTheResult() {
        ShengXiaoJianZhi game = Robolectric.buildActivity(ShengXiaoJianZhi.class).setup().get();
        Screens.idle(1100);
        for (int round = 0; round < 12; round++) {
            assertEquals(ZODIAC.substring(round, round + 1), animal(game));
            List<View> pieces = pieces(game);
            for (int place = 0; place < 9; place++) {
                for (View piece : pieces) {
                    // A selection sort over places: for place p, the piece tagged p, if it sits
                    // elsewhere, swaps with the piece at p. E.g. for tags 2,0,1, place 0 swaps
                    // views 0 and 1 to give 0,2,1, then place 1 swaps views 1 and 2 to give 0,1,2.
                    if ((Integer) piece.getTag() == place && piece != pieces.get(place)) {
                        swap(pieces.get(place), piece);
                    }
                }
            }
            // The wait after a solved board lets the next animal's puzzle come up.
            Screens.idle(1600);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_dialog_layout).getVisibility());
    }

    @Test
    public void aPuzzleNotYetSolvedKeepsTheRound() {
        ShengXiaoJianZhi game = Robolectric.buildActivity(ShengXiaoJianZhi.class).setup().get();
        Screens.idle(1100);
        List<View> pieces = pieces(game);
        // Two pieces whose swap still leaves the picture out of order.
        for (int a = 0; a < 9; a++) {
            for (int b = a + 1; b < 9; b++) {
                List<Integer> order = new ArrayList<Integer>();
                for (View piece : pieces) {
                    order.add((Integer) piece.getTag());
                }
                Collections.swap(order, a, b);
                // Skips any pair whose swap would sort the board; e.g. for tags 1,0,2..8, swapping
                // 0 and 1 would solve it, so the pair 0 and 2 is used instead.
                if (!order.equals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8))) {
                    Object tagA = pieces.get(a).getTag();
                    swap(pieces.get(a), pieces.get(b));
                    // The tags moved, not the views: the view at b now carries a's old tag.
                    assertEquals(tagA, pieces.get(b).getTag());
                    // Even after 3 s the round stays on the first animal, and no result screen
                    // appears.
                    Screens.idle(3000);
                    assertEquals("鼠", animal(game));
                    assertEquals(1, game.stepIndex);
                    assertNotEquals(View.VISIBLE, game.findViewById(R.id.result_dialog_layout).getVisibility());
                    return;
                }
            }
        }
    }
}
