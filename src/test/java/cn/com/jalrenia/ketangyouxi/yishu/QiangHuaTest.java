/*
 * Plays the scratch-card painting game with Finger strokes across the covered picture, which is
 * the first child of the qh_qh frame. Enough strokes reveal the picture and score it at once. A
 * wait then brings the next picture into the frame's first place, and after ten pictures the
 * result screen shows.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QiangHuaTest {

    @Test
    public void tenPicturesRevealedByScratchingToTheResult() {
        QiangHua game = Robolectric.buildActivity(QiangHua.class).setup().get();
        // The test gives the window focus itself before any scratching.
        game.onWindowFocusChanged(true);
        Screens.idle(100);
        RelativeLayout frame = game.findViewById(R.id.qh_qh);
        for (int round = 1; round <= 10; round++) {
            View picture = frame.getChildAt(0);
            assertEquals(400, picture.getWidth());
            if (round == 1) {
                // One stroke uncovers too little: the picture is not yet revealed.
                Finger.line(picture, 0, 150, 400, 150);
                Screens.idle(2000);
                assertEquals(0, QiangHua.score);
                assertEquals(picture, frame.getChildAt(0));
            }
            // Eleven strokes, from y 0 to 300 every 30 px, cover the 400 px wide picture; the
            // score rises during these strokes, before any wait.
            for (int y = 0; y <= 300; y += 30) {
                Finger.line(picture, 0, y, 400, y);
            }
            assertEquals(round, QiangHua.score);
            Screens.idle(1900);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_dialog_layout).getVisibility());
        assertEquals(10, QiangHua.score);
    }

    @Test
    public void closingTheGameAfterScratchingReleasesTheBrushingPlayer() {
        ActivityController<QiangHua> c = Robolectric.buildActivity(QiangHua.class).setup();
        c.get().onWindowFocusChanged(true);
        Screens.idle(100);
        RelativeLayout frame = c.get().findViewById(R.id.qh_qh);
        // A short 100 px stroke; the game's mp is read afterwards, before the screen is torn down.
        Finger.line(frame.getChildAt(0), 0, 150, 100, 150);
        Screens.idle(100);
        MediaPlayer mp = c.get().mp;
        c.pause().stop().destroy();
        // END is the shadow's state for a released MediaPlayer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }
}
