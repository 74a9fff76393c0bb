package cn.com.jalrenia.ketangyouxi.yuwen;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;

import com.nineoldandroids.animation.ValueAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MoTianLunTest {

    private MoTianLun game;

    @Before
    public void framesOnlyAsTheClockGoes() {
        // The wheel's endless animations ask for a frame on every frame; with frames that move the
        // clock on by themselves, every idle of the looper would run the clock on by seconds.
        ShadowChoreographer.setPaused(true);
    }

    /** A car whose radical is (or is not) the one of the character on the sign. */
    private ImageView car(boolean right) {
        for (ImageView car : new ImageView[] {game.mtl_yellow_touming, game.mtl_blue_touming,
                game.mtl_green_touming, game.mtl_red_touming}) {
            // The first car, in yellow, blue, green, red order, whose tag does or does not equal
            // cur_answer. Null if there is none.
            if (car.getTag().equals(game.cur_answer) == right) {
                return car;
            }
        }
        return null;
    }

    @Test
    public void tenRightCarsEndOnTheResultWithTen() throws Exception {
        game = Play.open(MoTianLun.class);
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            // Lets the 800 ms countdown after each deal pass before the car is expected to be
            // enabled.
            Screens.idle(900);
            assertEquals(View.GONE, game.result_dialog_layout.getVisibility());
            ImageView car = car(true);
            assertTrue(car.isEnabled());
            car.performClick();
            // The tapped car is switched off at once, so the same round takes no second tap on it.
            assertFalse(car.isEnabled());
            Screens.idle(4100);
            assertEquals(round, MoTianLun.score);
        }
        assertEquals(View.VISIBLE, MoTianLun.result_dialog_layout.getVisibility());
        assertEquals(10, MoTianLun.score);
    }

    @Test
    public void theCarsLightUpInTurnWithSoundOffAndAWrongCarCostsTheRound() throws Exception {
        ((Tuotuoapp) RuntimeEnvironment.getApplication()).setSound(false);
        game = Play.open(MoTianLun.class);
        Screens.idle(1900);
        TextView[] names = {game.mtl_yellow_txt, game.mtl_blue_txt, game.mtl_green_txt, game.mtl_red_txt};
        // Each car's name is red for 1500 ms in turn, yellow first, while the others are black.
        for (int lit = 0; lit < 4; lit++) {
            for (int i = 0; i < 4; i++) {
                assertEquals("car " + i + " while car " + lit + " is lit", i == lit ? Color.RED : Color.BLACK,
                        names[i].getCurrentTextColor());
            }
            Screens.idle(1500);
        }
        // After the fourth turn, no car is lit.
        assertEquals(Color.BLACK, game.mtl_red_txt.getCurrentTextColor());

        car(false).performClick();
        Screens.idle(1100);
        assertEquals(0, MoTianLun.score);
        // A wrong car costs the point but still moves on to round 2.
        assertEquals(2, game.stepIndex);
        // The next round is dealt and its cars can be tapped again.
        Screens.idle(3900);
        assertTrue(car(true).isEnabled());
    }

    @Test
    public void aSecondTapInRoundOneScoresNothing() throws Exception {
        game = Play.open(MoTianLun.class);
        Screens.idle(1100);
        ImageView car = car(true);
        car.performClick();
        // The countdown was due 800 ms after the round was dealt; a finger only taps a car that is on.
        Screens.idle(900);
        long t = SystemClock.uptimeMillis();
        // A real touch, unlike performClick, is refused by a disabled view. So the car already
        // tapped must not score a second time.
        car.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        car.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.idle(1200);
        // Still 1: the second tap added nothing.
        assertEquals(1, MoTianLun.score);
        assertEquals(2, game.stepIndex);
    }

    @Test
    public void theCarButtonsStopTurningWhenTheScreenCloses() throws Exception {
        // nineoldandroids keeps its running animators in statics, which outlive a test.
        ValueAnimator.clearAllAnimations();
        ActivityController<MoTianLun> controller = Robolectric.buildActivity(MoTianLun.class,
                Screens.openFromBook("yuwen", MoTianLun.class)).setup();
        Screens.idle(1100);
        // Four running animators, one per car button.
        assertEquals(4, ValueAnimator.getCurrentAnimationsCount());
        controller.pause().stop().destroy();
        // Closing the screen must end all of them.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
