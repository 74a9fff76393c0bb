package cn.com.jalrenia.ketangyouxi.yuwen;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import cn.com.jalrenia.ketangyouxi.Screens;

/** Test helpers for the yuwen games: opening a game from its icon in the yuwen book, dragging. */
class Play {

    /** Opens the yuwen book, taps the game's icon and starts the game the tap asks for. */
    static <A extends Activity> A open(Class<A> game) {
        return Robolectric.buildActivity(game, Screens.openFromBook("yuwen", game)).setup().get();
    }

    static int[] centre(View view) {
        int[] p = new int[2];
        view.getLocationOnScreen(p);
        // Integer halves: a 101 px wide view at x 10 gives a centre at 60.
        return new int[] {p[0] + view.getWidth() / 2, p[1] + view.getHeight() / 2};
    }

    /** A finger put down on the view's centre, moved to (x, y) on screen and lifted there. */
    static void drag(Activity activity, View view, int x, int y) {
        int[] p = centre(view);
        long t = SystemClock.uptimeMillis();
        // All four events share down time t, so they form one gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // One move halfway and one onto the target before the lift, so the game sees the finger
        // travel rather than jump.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (p[0] + x) / 2, (p[1] + y) / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void drag(Activity activity, View view, View onto) {
        int[] q = centre(onto);
        drag(activity, view, q[0], q[1]);
    }
}
