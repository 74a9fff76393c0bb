/*
 * Plays the costume-matching game by clicking one of four figure choices each round, then checks
 * the score, the round counter and the result screen. choice() tells a right pick from a wrong one
 * by comparing a choice's tag with the game's cur_mingzu. After each pick the tests wait 1200 +
 * 3100 ms before checking the next round.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MingZuFuShiTest {

    private static final int[] CHOICES = {R.id.mzfs_ren_rl_1, R.id.mzfs_ren_rl_2, R.id.mzfs_ren_rl_3, R.id.mzfs_ren_rl_4};

    /** The choice showing the costume of the figure at the gate, or another one. */
    private static View choice(MingZuFuShi game, boolean right) {
        for (int id : CHOICES) {
            View choice = game.findViewById(id);
            // Returns the first choice in CHOICES order whose tag matches (for right) or does not
            // match (for wrong); the AssertionError is thrown if no choice fits.
            if (choice.getTag().equals(game.cur_mingzu) == right) {
                return choice;
            }
        }
        throw new AssertionError();
    }

    private static MingZuFuShi start() {
        MingZuFuShi game = Robolectric.buildActivity(MingZuFuShi.class).setup().get();
        Screens.idle(1100);
        return game;
    }

    @Test
    public void tenRoundsScoreTheRightPicksOnlyToTheGrade() {
        MingZuFuShi game = start();
        for (int round = 1; round <= 10; round++) {
            // Rounds 1 to 7 are picked right and rounds 8 to 10 wrong, so the score climbs to 7
            // and then stays there, e.g. 7 after round 9.
            boolean right = round <= 7;
            choice(game, right).performClick();
            Screens.idle(1200 + 3100);
            assertEquals(Math.min(round, 7), MingZuFuShi.score);
            // The figure keeps its 70 px width in every round.
            assertEquals(70, game.mzfs_tiananmen_ren.getWidth());
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_dialog_layout).getVisibility());
        assertEquals(7, MingZuFuShi.score);
    }

    @Test
    public void aWrongPickScoresNothingAndTheRoundMovesOnWithTheFigure() {
        ((Tuotuoapp) RuntimeEnvironment.getApplication()).setSound(false);
        MingZuFuShi game = start();
        int left = game.mzfs_tiananmen_ren.getLeft();
        View wrong = choice(game, false);
        wrong.performClick();
        // After one pick every choice is disabled, so a second tap cannot score in the same round.
        for (int id : CHOICES) {
            assertFalse(game.findViewById(id).isEnabled());
        }
        Screens.idle(1200 + 3100);
        assertEquals(0, MingZuFuShi.score);
        assertEquals(2, game.stepIndex);
        // The choices are enabled again for round 2.
        assertTrue(game.findViewById(R.id.mzfs_ren_rl_1).isEnabled());
        // From round 2 the figure stands somewhere else, sound or no sound, at its own size.
        assertNotEquals(left, game.mzfs_tiananmen_ren.getLeft());
        assertEquals(70, game.mzfs_tiananmen_ren.getWidth());
    }
}
