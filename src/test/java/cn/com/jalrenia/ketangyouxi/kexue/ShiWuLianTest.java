/*
 * Plays ShiWuLian by dragging organism views into circle views in the order given by
 * game.swString, a comma-separated list of tags. fill makes a round's three drags, either in the
 * list's order or with the first two circles swapped. One test fills ten rounds correctly and
 * expects a score of 10 and the result panel. The other checks that a drop outside the circles
 * snaps the organism back, and that a wrong order scores nothing and moves the game to round two.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShiWuLianTest {

    static final int[] CIRCLES = { R.id.swl_quan_1, R.id.swl_quan_2, R.id.swl_quan_3 };
    static final int[] ORGANISMS = { R.id.swl_shengwu_1, R.id.swl_shengwu_2, R.id.swl_shengwu_3 };

    /** Drags the chain's organisms into the circles, eaten to eater (or swapping the first two). */
    static void fill(ShiWuLian game, boolean right) {
        // chain[i] is the tag of the organism dragged in step i; only the first three entries are
        // used.
        String[] chain = game.swString.split(",");
        // Swapping indices 0 and 1 sends the first organism to swl_quan_2 and the second to
        // swl_quan_1, while the third still goes to swl_quan_3.
        int[] circle = right ? new int[] { 0, 1, 2 } : new int[] { 1, 0, 2 };
        for (int i = 0; i < 3; i++) {
            Play.drag(game, Play.withTag(game, chain[i], ORGANISMS), game.findViewById(CIRCLES[circle[i]]));
            // Each drop gets 1100 ms before the next drag starts.
            Screens.idle(1100);
        }
    }

    @Test
    public void tenFoodChainsBuiltRightEndExcellent() {
        ShiWuLian game = Play.start(ShiWuLian.class, Screens.openFromBook("kexue", ShiWuLian.class));
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            fill(game, true);
            // A right round has already added its point by the time fill returns.
            assertEquals(round, ShiWuLian.score);
            Screens.idle(1500);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(10, ShiWuLian.score);
    }

    @Test
    public void aWrongOrderCostsTheRoundAndAMissSnapsBack() {
        ShiWuLian game = Play.start(ShiWuLian.class, new Intent());
        Screens.idle(1000);
        // A drop outside every circle puts the organism back and fills nothing.
        View first = game.findViewById(ORGANISMS[0]);
        // The left edge before the drag, used to show that the organism returns to where it was.
        int left = first.getLeft();
        Play.drag(game, first, game.findViewById(R.id.swl_tip));
        assertEquals(left, first.getLeft());
        // The organism stays enabled, so it can still be dragged into a circle.
        assertTrue(first.isEnabled());
        fill(game, false);
        // A wrong order scores nothing and does not end the game.
        assertEquals(0, ShiWuLian.score);
        assertFalse(Play.resultShown(game));
        Screens.idle(1500);
        // After 1500 ms round two starts and the first circle is enabled again.
        assertEquals(2, game.stepIndex);
        assertTrue(game.findViewById(R.id.swl_quan_1).isEnabled());
    }
}
