package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: advancing the main looper, waiting for the app's worker threads, opening a game
 * from its book, finding views by text, and the config server on this machine that
 * Constant.APP_SERVER_URL points at.
 */
public class Screens {

    /**
     * Advances in whole 100 ms steps, rounding up. For example, idle(250) runs three steps, 300 ms
     * of looper time, and idle(0) runs none.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Advances the main looper, letting worker threads run, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 200 tries: about 4 s of real sleep and 20 s of looper time.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            // The real sleep lets worker threads post their results before the looper runs them.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        fail("timed out");
    }

    public static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // for the caller.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the subject's book, taps the game's icon and returns the intent the book started. */
    public static Intent openFromBook(String type, Class<? extends Activity> game) {
        KeBen keben = Robolectric.buildActivity(KeBen.class, new Intent().putExtra("type", type)).setup().get();
        // The book is built after one second and turns to its icon page after two.
        idle(3000);
        // The flip view's second child holds the icon grid.
        GridView grid = (GridView) ((ViewGroup) keben.findViewById(R.id.flip_view)).getChildAt(1).findViewById(R.id.keben_gv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Icons are matched by a tag holding the game's class name. Every matching icon is
            // clicked.
            if (game.getName().equals(grid.getChildAt(i).findViewById(R.id.keben_gv_item_image).getTag())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Intent started = null;
        // Polls up to 100 times, 10 s of looper time, for the book to start something.
        for (int i = 0; i < 100 && started == null; i++) {
            idle(100);
            started = shadowOf(keben).getNextStartedActivity();
        }
        assertEquals(game.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Depth first, in child order. Returns the first TextView whose whole text equals the given
     * text, or null when there is none.
     */
    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of the word on the activity's screen, as a finger would, whatever lies under it. */
    public static void tap(Activity activity, String text) {
        View word = findByText(activity.getWindow().getDecorView(), text);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The word's centre in window coordinates, e.g. a 100×40 view at (300, 200) is tapped at
        // (350, 220).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view runs its click from a message posted on touch-up, so the looper must run before
        // callers look for the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view directly, without a touch, so views layered above it do not matter.
     */
    public static void click(Dialog dialog, String text) {
        findByText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** Serves one JSON body at the config server's address until stopped. */
    public static HttpServer configServer(String json) throws Exception {
        // The address and port are fixed, so a second server cannot be created until the first is
        // stopped. Callers stop it in finally.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/ketangyouxi.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which is more than the char count for non-ASCII
            // text.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }
}
