/*
 * Plays ShiJieZhiChuang for ten rounds on a landscape screen by tapping the sign whose tag matches
 * game.cur_guojia, except in rounds 5 and 10, where another sign is tapped. Each round first
 * checks that both scene containers hold a single ScrollingImageView exactly as wide as the
 * container. The score after round n is n minus the misses so far, so the game ends at 8 with the
 * result panel shown.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.widget.ScrollingImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShiJieZhiChuangTest {

    static final int[] SIGNS = { R.id.sjzc_lupai_1, R.id.sjzc_lupai_2, R.id.sjzc_lupai_3, R.id.sjzc_lupai_4 };

    @Test
    public void tenCountriesWithTwoWrongSignsEndGoodWithEight() {
        ShiJieZhiChuang game = Play.start(ShiJieZhiChuang.class, Screens.openFromBook("kexue", ShiJieZhiChuang.class));
        Screens.idle(100);
        for (int round = 1; round <= 10; round++) {
            for (int id : new int[] { R.id.sjzc_building, R.id.sjzc_guojia }) {
                ViewGroup scene = (ViewGroup) game.findViewById(id);
                assertEquals(1, scene.getChildCount());
                assertTrue(scene.getChildAt(0) instanceof ScrollingImageView);
                // The child must fill its container's width, not merely exist.
                assertEquals(scene.getWidth(), scene.getChildAt(0).getWidth());
            }
            View right = Play.withTag(game, game.cur_guojia, SIGNS);
            // Any sign other than the right one will do: the second sign when the first is right,
            // otherwise the first.
            View wrong = right.getId() == SIGNS[0] ? game.findViewById(SIGNS[1]) : game.findViewById(SIGNS[0]);
            // round % 5 == 0 holds only in rounds 5 and 10, so those two rounds are missed.
            Play.tap(game, round % 5 == 0 ? wrong : right);
            Screens.idle(800);
            // round - round / 5 counts the right taps so far, e.g. round 7 gives 7 - 1 = 6.
            assertEquals(round - round / 5, ShiJieZhiChuang.score);
            // Together with the 800 ms above, 3000 ms pass before the next round's checks.
            Screens.idle(2200);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(8, ShiJieZhiChuang.score);
    }
}
