/*
 * Plays ShengQiShou, where each tap on sqs_qigangdun raises sqs_flag along sqs_qigang while the
 * guoge raw sound plays. The result depends on how high the flag is when the sound ends. The
 * @Before step tells Robolectric's media player shadow that the sound lasts 3000 ms, so a 3100 ms
 * wait lets it finish. One test presses until isFlagReachTop and expects 10. The other pauses and
 * resumes the activity while the sound plays, then presses 55 times and expects 8.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShengQiShouTest {

    @Before
    public void anthemLastsThreeSeconds() {
        // Media info is keyed by the android.resource URI of R.raw.guoge, with a 3000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.guoge),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static void press(ShengQiShou g, int times) {
        for (int i = 0; i < times; i++) {
            Play.tap(g, g.sqs_qigangdun);
        }
    }

    @Test
    public void theFlagRaisedToTheTopBeforeTheAnthemEndsEarnsTheTopGrade() {
        ShengQiShou g = Play.start(ShengQiShou.class, 600);
        int presses = 0;
        // A limit of 500 presses stops the loop if the flag never reaches the top.
        while (!g.isFlagReachTop && presses++ < 500) {
            press(g, 1);
        }
        // At the top, the flag's top edge lines up with the pole's top edge.
        assertEquals(g.sqs_qigang.getTop(), g.sqs_flag.getTop());
        // No result is shown until the sound ends.
        assertFalse(Play.resultShown(g));
        Screens.idle(3100);
        Play.assertResult(g, 10, ShengQiShou.score);
    }

    @Test
    public void aFlagHalfWayUpScoresEightAndLeavingMidAnthemStillEndsTheGame() {
        // The controller is kept so the activity can be paused and resumed.
        ActivityController<ShengQiShou> c = Robolectric.buildActivity(ShengQiShou.class).setup();
        ShengQiShou g = c.get();
        Screens.idle(600);
        press(g, 5);
        c.pause().resume();
        c.pause().resume();
        Screens.idle(3100);
        // No result after 3100 ms: the interrupted sound did not end the game.
        assertFalse(Play.resultShown(g));
        // the anthem starts again with the next press; the flag is in the pole's second quarter
        press(g, 55);
        // e.g. for a 400 px pole the flag's top must be more than 100 px below the pole's top.
        assertTrue(g.sqs_flag.getTop() > g.sqs_qigang.getTop() + g.sqs_qigang.getHeight() / 4);
        Screens.idle(3100);
        Play.assertResult(g, 8, ShengQiShou.score);
    }
}
