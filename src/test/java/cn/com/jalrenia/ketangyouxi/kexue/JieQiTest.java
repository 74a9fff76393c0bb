/*
 * Plays ten JieQi rounds by tapping the card tagged with the current season number, cur_jijie.
 * Round four taps a wrong card first. The score is expected to reach nine, with the result shown
 * only after the last round.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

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
public class JieQiTest {

    static final int[] CARDS = { R.id.jieqi_rl_1, R.id.jieqi_rl_2, R.id.jieqi_rl_3, R.id.jieqi_rl_4 };

    @Test
    public void tenSeasonsPlayedWithOneWrongCardEndExcellentWithNine() {
        JieQi game = Play.start(JieQi.class, Screens.openFromBook("kexue", JieQi.class));
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            String season = String.valueOf(game.cur_jijie);
            View right = Play.withTag(game, season, CARDS);
            // The wrong card is the next season round the cycle; for example, cur_jijie 4 gives
            // 4%4+1 = 1.
            View wrong = Play.withTag(game, String.valueOf(game.cur_jijie % 4 + 1), CARDS);
            Play.tap(game, round == 4 ? wrong : right);
            // The cards are locked until the next season is dealt.
            Play.tap(game, right);
            Screens.idle(800);
            // The right tap after round four's wrong one must not count, so round 6, for example,
            // expects 5.
            assertEquals(round < 4 ? round : round - 1, JieQi.score);
            assertFalse(Play.resultShown(game));
            // Together with the 800 ms above, this gives the game time to deal the next season.
            Screens.idle(1800);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(9, JieQi.score);
    }
}
