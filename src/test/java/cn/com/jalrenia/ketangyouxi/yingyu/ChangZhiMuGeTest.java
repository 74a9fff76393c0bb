package cn.com.jalrenia.ketangyouxi.yingyu;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChangZhiMuGeTest {

    ActivityController<ChangZhiMuGe> controller;
    ChangZhiMuGe game;

    /** The song as MediaPlayer.create(self, R.raw.song_abc) opens it: 50 s long. */
    @Before
    public void start() {
        // The shadow player has no length for a resource it was not told about. This registers the
        // URI that MediaPlayer.create builds for the song: 50000 ms long, ready after 0 ms. It
        // must come before setup(), which opens the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.song_abc),
                new MediaInfo(50000, 0));
        controller = Robolectric.buildActivity(ChangZhiMuGe.class).setup();
        game = controller.get();
        Screens.idle(100);
    }

    @Test
    public void theSongRevealsTheLettersInTimeAndTheButtonsWork() throws Exception {
        assertTrue(game.mp.isPlaying());
        // status and isFinish are read on the class, so they are static and outlive the activity.
        assertTrue(ChangZhiMuGe.status);
        assertEquals(View.INVISIBLE, game.czmg_a.getVisibility());

        // Pause: the song and its 100 ms timer stop.
        game.czmg_btn.performClick();
        Screens.idle(100);
        assertFalse(ChangZhiMuGe.status);
        assertFalse(game.mp.isPlaying());

        // The timer's ticks (its message 1), one by one: a..h show at 8.0 8.5 9.0 9.5 10.0 10.5
        // 10.9 11.6 s, so each shows the song's number of ticks after the one before.
        View[] letters = {game.czmg_a, game.czmg_b, game.czmg_c, game.czmg_d, game.czmg_e,
                game.czmg_f, game.czmg_g, game.czmg_h};
        int[] shownAt = new int[letters.length];
        // Each pass sends one tick by hand and idles 20 ms so the view changes it posts take
        // effect. The inner loop records every letter newly visible, as several may show on one
        // tick. It runs until all eight show.
        for (int tick = 1, shown = 0; shown < letters.length; tick++) {
            game.zhimuAni();
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            for (; shown < letters.length && letters[shown].getVisibility() == View.VISIBLE; shown++) {
                shownAt[shown] = tick;
            }
        }
        // Only the gaps are checked, never the first tick: 8.0 to 8.5 s is 0.5 s, which is 5 ticks
        // of 100 ms. 10.5 to 10.9 s gives 4, and 10.9 to 11.6 s gives 7.
        int[] gaps = {5, 5, 5, 5, 5, 4, 7};
        for (int i = 0; i < gaps.length; i++) {
            assertEquals(gaps[i], shownAt[i + 1] - shownAt[i]);
        }

        // A tap on a shown letter bounces it (and says it).
        game.czmg_a.performClick();
        // The bounce is a 250 ms animation on the letter itself.
        assertEquals(250, game.czmg_a.getAnimation().getDuration());

        // Play: the song goes on, and the timer brings "i" (12.1 s) half a second later.
        game.czmg_btn.performClick();
        assertTrue(ChangZhiMuGe.status);
        assertTrue(game.mp.isPlaying());
        Screens.waitFor(() -> game.czmg_i.getVisibility() == View.VISIBLE);

        // The song ends: the next press hides the letters and sings it again.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
        assertTrue(ChangZhiMuGe.isFinish);
        assertFalse(ChangZhiMuGe.status);
        game.czmg_btn.performClick();
        assertEquals(View.INVISIBLE, game.czmg_a.getVisibility());
        assertTrue(game.mp.isPlaying());
        // The button toggles, so this press stops the song again.
        game.czmg_btn.performClick();
    }

    @Test
    public void theSongComesBackAfterAPlayerErrorAndAfterLeaving() {
        game.czmg_btn.performClick(); // pause
        // The player fails (and is released): the next press plays the song on a new one.
        MediaPlayer broken = game.mp;
        // With EMULATE the failed player acts like a real one in a bad state instead of quietly
        // accepting calls.
        shadowOf(broken).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        shadowOf(broken).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ChangZhiMuGe.status);

        game.czmg_btn.performClick();
        // A different object proves the game made a new player rather than reusing the failed one.
        assertNotSame(broken, game.mp);
        assertTrue(game.mp.isPlaying());
        game.czmg_btn.performClick(); // pause

        // Leaving the screen releases the player: back again, a press plays the song.
        controller.pause().resume();
        game.czmg_btn.performClick();
        assertTrue(ChangZhiMuGe.status);
        assertTrue(game.mp.isPlaying());
        game.czmg_btn.performClick();
    }
}
