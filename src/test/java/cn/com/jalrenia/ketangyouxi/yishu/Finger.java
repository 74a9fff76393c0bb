package cn.com.jalrenia.ketangyouxi.yishu;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on the screen: strokes given in a view's own coordinates are sent through its window
 * (down, moves, up), so they reach whatever view is under the finger there.
 */
class Finger {

    /** A straight stroke from (x0,y0) to (x1,y1) in steps of about 10 px. */
    static void line(View view, float x0, float y0, float x1, float y1) {
        View root = view.getRootView();
        int[] at = new int[2];
        // The view's place in the window turns its own coordinates into the root's.
        view.getLocationInWindow(at);
        // Every event of one stroke shares this down time, as one gesture does.
        long down = SystemClock.uptimeMillis();
        // Length over 10, at least 1: a 400 px stroke gives 40 moves, a 5 px stroke gives 1.
        int steps = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0) / 10);
        send(root, down, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0);
        for (int i = 1; i <= steps; i++) {
            send(root, down, MotionEvent.ACTION_MOVE, at[0] + x0 + (x1 - x0) * i / steps,
                    at[1] + y0 + (y1 - y0) * i / steps);
        }
        // The up lands on the end point, where the last move already is.
        send(root, down, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1);
    }

    private static void send(View root, long down, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
