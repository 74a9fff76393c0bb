/*
 * Helpers that start a kexue game and act as a player. Taps and drags are sent as MotionEvents at
 * screen coordinates to the decor view, so they reach whatever view lies under the point. Views
 * are found by tag among a given set of ids.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

/** Starting a kexue game, and a player's taps and drags in screen pixels. */
class Play {

    /** Starts the game from the intent, lets it lay out and gives it window focus. */
    static <A extends Activity> A start(Class<A> game, Intent intent) {
        // setup creates, starts and resumes the activity. The short idle runs posted work before
        // focus is given.
        ActivityController<A> controller = Robolectric.buildActivity(game, intent).setup();
        Screens.idle(100);
        controller.windowFocusChanged(true);
        return controller.get();
    }

    static int[] center(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen-pixel centre, rounded down by integer division. For example, a view at (100, 50)
        // sized 81×40 gives (140, 70).
        return new int[] { at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2 };
    }

    static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatches straight to the decor view rather than through Activity.dispatchTouchEvent,
        // then recycles the event.
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(Activity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
        // Only tap idles afterwards; drag does not, so callers idle after their drags.
        Screens.idle(100);
    }

    static void tap(Activity a, View v) {
        int[] c = center(v);
        tap(a, c[0], c[1]);
    }

    /** Drags v by its centre onto the centre of target. */
    static void drag(Activity a, View v, View target) {
        int[] from = center(v);
        int[] to = center(target);
        touch(a, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The midway move gives the drag an in-between position before it reaches the target.
        touch(a, MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2, (from[1] + to[1]) / 2);
        touch(a, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(a, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    static View withTag(Activity a, Object tag, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            if (tag.equals(v.getTag())) {
                return v;
            }
        }
        // Throws instead of returning null, so a missing tag fails the test at this point.
        throw new AssertionError("no view tagged " + tag);
    }

    static boolean resultShown(Activity a) {
        // INVISIBLE and GONE both count as the result not being shown.
        return a.findViewById(R.id.result_dialog_layout).getVisibility() == View.VISIBLE;
    }

    static ViewGroup root(Activity a) {
        // The first child of android.R.id.content, which is the root of the layout the activity
        // set.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }
}
