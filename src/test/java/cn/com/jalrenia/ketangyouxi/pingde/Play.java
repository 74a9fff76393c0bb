package cn.com.jalrenia.ketangyouxi.pingde;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the pingde game tests: start a game, touch the screen, check the result panel. */
class Play {

    /** Starts the game (KeBen starts it with no extras), lays it out and lets its opening delay pass. */
    static <A extends Activity> A start(Class<A> cls, long ms) {
        // setup() takes the activity through create, start, resume and visible, so views have
        // sizes before the wait.
        A game = Robolectric.buildActivity(cls).setup().get();
        Screens.idle(ms);
        return game;
    }

    /** One touch event at screen coordinates, sent through the window as a finger would. */
    static void touch(Activity game, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and meta state is 0.
        MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
        // Sent through the decor view so the normal hit-test picks the target. A view covered by
        // another is not reached directly.
        game.getWindow().getDecorView().dispatchTouchEvent(ev);
        // Returns the event to the pool once it has been dispatched.
        ev.recycle();
    }

    static void tap(Activity game, float x, float y) {
        touch(game, MotionEvent.ACTION_DOWN, x, y);
        touch(game, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();// the click is posted
    }

    static void tap(Activity game, View v) {
        int[] c = centre(v);
        tap(game, c[0], c[1]);
    }

    /** Drags from the centre of one view to the centre of another. */
    static void drag(Activity game, View from, View to) {
        int[] a = centre(from);
        int[] b = centre(to);
        touch(game, MotionEvent.ACTION_DOWN, a[0], a[1]);
        // A midpoint move first, so drag handlers see motion before the target is reached. drag
        // does not run the looper; callers wait themselves.
        touch(game, MotionEvent.ACTION_MOVE, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
        touch(game, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(game, MotionEvent.ACTION_UP, b[0], b[1]);
    }

    static int[] centre(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // Screen coordinates. Odd widths and heights round the centre down.
        return new int[] {xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2};
    }

    static boolean resultShown(Activity game) {
        return game.findViewById(R.id.result_dialog_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Checks that the result panel is visible and that gameScore equals score.
     */
    static void assertResult(Activity game, int score, int gameScore) {
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_dialog_layout).getVisibility());
        assertEquals(score, gameScore);
    }
}
