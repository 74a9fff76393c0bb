/*
 * Runs three single checks under Robolectric. Each calls one static method of T with fixed inputs
 * and asserts on the result: 2 for dates 60 days apart in Calendar.MONTH, a 100 x 50 bitmap from a
 * 200 x 100 drawable, and a copied file that reads back and is no longer held open.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sixtyDaysAreTwoMonths() {
        Date start = new Date(0);
        // Date(0) is the epoch, and 60 x 86400000 ms is exactly 60 days later.
        assertEquals(2L, (long) T.dateDiff(start, new Date(start.getTime() + 60 * 86400000L), Calendar.MONTH));
    }

    @Test
    public void zoomingDownABigDrawableGivesTheTargetSize() {
        Bitmap big = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        BitmapDrawable d = new BitmapDrawable(null, big);
        Bitmap zoomed = ((BitmapDrawable) T.zoomDrawable(d, 100, 50)).getBitmap();
        assertEquals(100, zoomed.getWidth());
        assertEquals(50, zoomed.getHeight());
    }

    /** The copy leaves no descriptor open on the new file (Linux lists them in /proc/self/fd). */
    @Test
    public void copyingAFileClosesIt() throws Exception {
        // Each entry in /proc/self/fd is a link to a file this process holds open, and
        // getCanonicalPath follows the link, so a b.txt that was still open would match one entry.
        File fds = new File("/proc/self/fd"), old = tmp.newFile("a.txt"), nw = new File(tmp.getRoot(), "b.txt");
        Files.write(old.toPath(), "abc".getBytes());
        assertTrue(T.copyFile(old.getPath(), nw.getPath(), false));
        assertEquals("abc", new String(Files.readAllBytes(nw.toPath())));
        for (File fd : fds.listFiles()) {
            assertNotEquals(nw.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
