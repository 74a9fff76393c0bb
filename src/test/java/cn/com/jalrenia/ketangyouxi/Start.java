/*
 * Launches one activity of the app under Robolectric with native graphics, runs it for simulated
 * seconds, then reports what a user would see. The activity comes from the "start" property and
 * the run time from "seconds". After the looper has run, it prints the activity, whether it is
 * finishing, and the next intent it started. It then lists the visible texts of each window and
 * draws every window into target/start.png. The window roots are read by reflection from
 * WindowManagerGlobal, so dialogs appear alongside the activity.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric as a user would see it (not part of the default test run):
 * mvn -q test -Dtest=Start [-Dstart=Menu] [-Dseconds=12]
 * launches the launcher activity (or the one named), lets the main looper run, prints the texts on
 * screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "SplashActivity");
        // Names starting with "cn." are used whole. Otherwise a leading dot is dropped and the app
        // package is prefixed, so "Menu" and ".Menu" both resolve to
        // cn.com.jalrenia.ketangyouxi.Menu.
        Class<?> cls = Class.forName(name.startsWith("cn.") ? name
                : "cn.com.jalrenia.ketangyouxi." + name.replaceFirst("^\\.", ""));
        // Frames run only as the clock is advanced below, so endless animations cannot hold it.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), new Intent())
                .setup().get();
        // Gives the activity window focus, as a shown window would get on a device.
        activity.onWindowFocusChanged(true);
        int seconds = Integer.parseInt(System.getProperty("seconds", "3"));
        // Ten 100 ms steps per simulated second, so the default of 3 gives 30 steps. The short
        // real sleep lets worker threads move between steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // peek leaves the intent queued, where getNextStartedActivity would remove it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        System.out.println("activity: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "")
                + (next != null ? ", started: " + next.getComponent() : ""));
        View decor = activity.getWindow().getDecorView();
        List<View> roots = windowViews();
        // The activity's own decor view is moved to the front so it is drawn first and other
        // windows, such as dialogs, paint over it.
        roots.remove(decor);
        roots.add(0, decor);
        // The bitmap takes the decor view's size, at least 1×1, so createBitmap still succeeds
        // before any layout has happened.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            System.out.println("window " + root.getClass().getSimpleName() + ":");
            printTexts(root);
            int save = canvas.save();
            // Centres each window on the bitmap. For example, a 400×200 window on an 800×480
            // bitmap is offset by (200, 140). restoreToCount undoes the shift before the next
            // window.
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File out = new File("target/start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowViews() throws Exception {
        // WindowManagerGlobal is not public API, so its instance and its mViews list of window
        // roots are reached by reflection. The list is copied so the caller can reorder it.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /**
     * Prints non-empty texts depth first, skipping any view that is not VISIBLE together with its
     * whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
