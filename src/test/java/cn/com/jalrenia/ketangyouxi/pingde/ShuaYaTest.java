/*
 * Plays ShuaYa. Each level first needs every visible germ view tapped, which brings up the brush,
 * and then the girl view swiped across to brush its cover away. killGerms taps the visible germs
 * among the six and checks that xijunCount is 0. brushAll sweeps horizontal strokes 40 px apart
 * across the girl. One test clears ten levels for 10. The other checks that a tap does not finish
 * a level, that full brushing moves the game to level two, and that brushing again does not.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

// Native graphics: the cover's pixels really clear as it is brushed (and an exploded germ,
// shrunk to nothing, takes no more taps).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuaYaTest {

    /** Taps every germ on the teeth; the last one brings the brush and the cover to scratch. */
    private static void killGerms(ShuaYa g) {
        for (View germ : new View[] {g.shuaya_xijun_1, g.shuaya_xijun_2, g.shuaya_xijun_3,
                g.shuaya_xijun_4, g.shuaya_xijun_5, g.shuaya_xijun_6}) {
            // Only visible germs are tapped.
            if (germ.getVisibility() == View.VISIBLE) {
                Play.tap(g, germ);
            }
        }
        assertEquals(0, g.xijunCount);
        assertEquals(View.VISIBLE, g.shuaya_yashua.getVisibility());
    }

    /** Brushes over the whole girl, row by row. */
    private static void brushAll(ShuaYa g) {
        View girl = g.shuaya_girl;
        int[] xy = new int[2];
        girl.getLocationOnScreen(xy);
        // Strokes run at y = 10, 50, 90 and so on below the girl's top, each from 1 px inside her
        // left edge to 1 px inside her right edge.
        for (int y = 10; y < girl.getHeight(); y += 40) {
            Play.touch(g, MotionEvent.ACTION_DOWN, xy[0] + 1, xy[1] + y);
            Play.touch(g, MotionEvent.ACTION_MOVE, xy[0] + girl.getWidth() - 1, xy[1] + y);
            Play.touch(g, MotionEvent.ACTION_UP, xy[0] + girl.getWidth() - 1, xy[1] + y);
        }
        // 100 ms lets the work posted by the strokes run.
        Screens.idle(100);
    }

    @Test
    public void tenLevelsOfGermsAndBrushingEndOnTheTopGrade() {
        ShuaYa g = Play.start(ShuaYa.class, 100);
        for (int level = 1; level <= 10; level++) {
            assertEquals(level, g.stepIndex);
            assertFalse(Play.resultShown(g));
            killGerms(g);
            brushAll(g);
            // 2300 ms brings the next level.
            Screens.idle(2300);
        }
        Play.assertResult(g, 10, ShuaYa.score);
    }

    @Test
    public void theCleanTeethAreRevealedOnceWhenMostOfTheCoverIsBrushedOff() {
        ShuaYa g = Play.start(ShuaYa.class, 100);
        killGerms(g);
        Play.tap(g, g.shuaya_girl);
        Screens.idle(2300);
        // A single tap on the girl does not reveal the teeth, so level 1 remains.
        assertEquals(1, g.stepIndex);
        brushAll(g);
        // Full brushing moves the game to level 2 at once.
        assertEquals(2, g.stepIndex);
        brushAll(g);
        Screens.idle(2300);
        // Brushing level 2 before its germs are gone changes nothing: step 2, score 1 and five
        // germs still counted.
        assertEquals(2, g.stepIndex);
        assertEquals(1, ShuaYa.score);
        assertEquals(5, g.xijunCount);
    }
}
