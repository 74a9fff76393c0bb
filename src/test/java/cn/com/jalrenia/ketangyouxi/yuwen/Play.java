package cn.com.jalrenia.ketangyouxi.yuwen;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.ketangyouxi.KeBen;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;

/** Test helpers for the yuwen games: opening a game from its icon in the yuwen book, dragging. */
class Play {

    /** Opens the yuwen book, taps the icon at the given place and starts the game the tap asks for. */
    static <A extends Activity> A open(Class<A> game, int icon) throws Exception {
        ActivityController<KeBen> book = Robolectric.buildActivity(KeBen.class, new Intent().putExtra("type", "yuwen")).setup();
        Screens.idle(3000);
        GridView grid = iconGrid(book.get().getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(icon), icon, icon);
        Intent intent = Screens.waitForStarted(book.get());
        assertEquals(game.getName(), intent.getComponent().getClassName());
        // The book goes to the background as the game comes up.
        book.pause().stop();
        return Robolectric.buildActivity(game, intent).setup().get();
    }

    private static GridView iconGrid(View view) {
        if (view.getId() == R.id.keben_gv && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = iconGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int[] centre(View view) {
        int[] p = new int[2];
        view.getLocationOnScreen(p);
        return new int[] {p[0] + view.getWidth() / 2, p[1] + view.getHeight() / 2};
    }

    /** A finger put down on the view's centre, moved to (x, y) on screen and lifted there. */
    static void drag(Activity activity, View view, int x, int y) {
        int[] p = centre(view);
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (p[0] + x) / 2, (p[1] + y) / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void drag(Activity activity, View view, View onto) {
        int[] q = centre(onto);
        drag(activity, view, q[0], q[1]);
    }
}
