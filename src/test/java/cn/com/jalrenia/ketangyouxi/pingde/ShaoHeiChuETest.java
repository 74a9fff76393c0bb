/*
 * Plays ShaoHeiChuE, where each of ten levels shows a 434x342 picture with people outlined in the
 * level's shce_map_<level>.xml asset. people pulls every coords attribute out of the map with a
 * regex and averages each outline's points. tapPicture turns a picture point into a screen tap on
 * the hot view, where the picture is fitted and centred. One test taps every person on all ten
 * levels and expects 10. The other runs on a denser screen and checks a miss, a repeated tap,
 * where the mark lands and that a level ends only once.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShaoHeiChuETest {

    /** The middle of each person of a level, in the 434x342 picture, read from the level's map. */
    private static List<float[]> people(ShaoHeiChuE g, int level) throws Exception {
        List<float[]> list = new ArrayList<>();
        try (InputStream in = g.getAssets().open("shce_map_" + level + ".xml")) {
            // The \A delimiter makes next() return the whole stream as one string.
            String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Takes every coords attribute in document order, whatever element holds it; each
            // match counts as one person.
            Matcher m = Pattern.compile("coords=\"([^\"]*)\"").matcher(xml);
            while (m.find()) {
                String[] c = m.group(1).split(",");
                float x = 0, y = 0;
                for (int i = 0; i < c.length; i += 2) {
                    // Dividing by c.length, then multiplying by 2, averages over the c.length / 2
                    // points; e.g. 0,0,20,10 gives (10, 5).
                    x += Float.parseFloat(c[i]) * 2 / c.length;
                    y += Float.parseFloat(c[i + 1]) * 2 / c.length;
                }
                list.add(new float[] {x, y});
            }
        }
        return list;
    }

    /** Taps a point of the picture, which is fitted into the hot view keeping its shape. */
    private static void tapPicture(ShaoHeiChuE g, float x, float y) {
        View v = g.shce_hotview;
        // Fitting keeps the picture's shape; e.g. an 868x342 view gives min(2, 1) = 1 and leaves a
        // margin of (868 - 434) / 2 = 217 px on each side.
        float scale = Math.min(v.getWidth() / 434f, v.getHeight() / 342f);
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        Play.tap(g, xy[0] + (v.getWidth() - 434 * scale) / 2 + x * scale,
                xy[1] + (v.getHeight() - 342 * scale) / 2 + y * scale);
    }

    @Test
    public void tenLevelsOfMarkedPeopleEndOnTheTopGrade() throws Exception {
        ShaoHeiChuE g = Play.start(ShaoHeiChuE.class, 1100);
        for (int level = 1; level <= 10; level++) {
            // stepIndex equals the level number before that level is played.
            assertEquals(level, g.stepIndex);
            assertFalse(Play.resultShown(g));
            List<float[]> people = people(g, level);
            // The game's count for the level must match the outlines found, so tapping them all
            // clears the level.
            assertEquals((int) g.peopleCountList.get(level - 1), people.size());
            for (float[] p : people) {
                tapPicture(g, p[0], p[1]);
            }
            // 3100 ms lets the next level load.
            Screens.idle(3100);
        }
        Play.assertResult(g, 10, ShaoHeiChuE.score);
    }

    // On a denser screen the picture is drawn twice as large; taps are mapped back to its pixels.
    @Test
    @Config(qualifiers = "w800dp-h480dp-land-xhdpi")
    public void onlyATapInsideAPersonMarksItOnceWhereTapped() throws Exception {
        ShaoHeiChuE g = Play.start(ShaoHeiChuE.class, 1100);
        List<float[]> people = people(g, 1);
        // Picture point (5, 5) is tapped as a miss.
        tapPicture(g, 5, 5);
        // A miss adds no mark.
        assertEquals(0, g.shce_pic_zuie_rl.getChildCount());
        assertEquals(2, g.pc);

        float[] p = people.get(0);
        tapPicture(g, p[0], p[1]);
        // A second tap 10 px away, on the same person, adds no second mark.
        tapPicture(g, p[0] + 10, p[1] + 10);
        assertEquals(1, g.shce_pic_zuie_rl.getChildCount());
        assertEquals(1, g.pc);
        View mark = g.shce_pic_zuie_rl.getChildAt(0);
        Screens.idle(100);
        // The scale is the view's width over 434; the mark's top-left must sit at the scaled tap
        // point within 1 px.
        float scale = g.shce_hotview.getWidth() / 434f;
        assertEquals(p[0] * scale, mark.getLeft(), 1);
        assertEquals(p[1] * scale, mark.getTop(), 1);

        tapPicture(g, people.get(1)[0], people.get(1)[1]);
        tapPicture(g, people.get(1)[0], people.get(1)[1]);
        // Marking the second person moves the game to step 2 at once.
        assertEquals(2, g.stepIndex);
        Screens.idle(3100);
        // It is still step 2 with a score of 1 after 3100 ms, so the repeated tap did not finish
        // another level.
        assertEquals(2, g.stepIndex);
        assertEquals(3, g.pc);
        assertEquals(1, ShaoHeiChuE.score);
    }
}
