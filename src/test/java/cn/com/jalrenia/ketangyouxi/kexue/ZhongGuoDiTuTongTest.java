/*
 * Plays ZhongGuoDiTuTong by tapping screen points computed from the province outlines in the
 * zgdtt_map.xml asset. province finds the element with the given id and averages its coords into a
 * point in 1280x960 map pixels. It then places that point on the hot view as if the map were
 * fitted and centred there, and tap sends a tap to that point. One test plays ten rounds, missing
 * every third one, and expects 7. The other records the sound names looked up in soundPoolMap and
 * checks what a wrong tap plays. It also checks that taps before the first question, on the sea or
 * after an answer change nothing.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Intent;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ZhongGuoDiTuTongTest {

    /** Screen point at the mean of the province's map outline (1280x960 map pixels). */
    static float[] province(ZhongGuoDiTuTong game, String id) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        try (InputStream in = game.getAssets().open("zgdtt_map.xml")) {
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only a start tag whose id attribute equals the requested id is read, and the
                // first match wins.
                if (parser.getEventType() == XmlPullParser.START_TAG && id.equals(parser.getAttributeValue(null, "id"))) {
                    String[] c = parser.getAttributeValue(null, "coords").split(",");
                    float x = 0, y = 0;
                    for (int i = 0; i < c.length; i += 2) {
                        // Dividing by c.length, then multiplying by 2, divides by the number of
                        // points, giving the vertex mean; e.g. coords 0,0,10,20 give (5, 10).
                        x += Float.parseFloat(c[i]) * 2 / c.length;
                        y += Float.parseFloat(c[i + 1]) * 2 / c.length;
                    }
                    View map = game.findViewById(R.id.zgdtt_hotview);
                    int[] at = new int[2];
                    map.getLocationOnScreen(at);
                    // s keeps the map's 4:3 shape by taking the smaller scale; an 800x480 view
                    // gives min(0.625, 0.5) = 0.5.
                    float s = Math.min(map.getWidth() / 1280f, map.getHeight() / 960f);
                    // Half of the unused space on each axis centres the map; with 800x480 and s =
                    // 0.5, the x margin is (800 - 640) / 2 = 80 and the y margin is 0.
                    return new float[] { at[0] + (map.getWidth() - 1280 * s) / 2 + x * s,
                            at[1] + (map.getHeight() - 960 * s) / 2 + y * s };
                }
            }
        }
        // An id missing from the asset fails the test rather than tapping an arbitrary point.
        throw new AssertionError("no area " + id);
    }

    static void tap(ZhongGuoDiTuTong game, String id) throws Exception {
        float[] p = province(game, id);
        Play.tap(game, p[0], p[1]);
    }

    @Test
    public void tenProvincesWithThreeMissesEndGoodWithSeven() throws Exception {
        ZhongGuoDiTuTong game = Play.start(ZhongGuoDiTuTong.class, Screens.openFromBook("kexue", ZhongGuoDiTuTong.class));
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            // For round n the step label must read 第n题：.
            assertEquals("第" + round + "题：", ((TextView) game.findViewById(R.id.zgdtt_step)).getText().toString());
            boolean miss = round % 3 == 0;
            // A miss taps xinjiang, or xizang when xinjiang is the answer, so the tapped province
            // is never the answer.
            tap(game, miss ? (game.answer.equals("xinjiang") ? "xizang" : "xinjiang") : game.answer);
            // The score changes on the tap itself; round - round / 3 counts the right rounds, e.g.
            // 10 - 3 = 7 after misses in rounds 3, 6 and 9.
            assertEquals(round - round / 3, ZhongGuoDiTuTong.score);
            Screens.idle(3000);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(7, ZhongGuoDiTuTong.score);
    }

    @Test
    public void aTapOutsideTheProvinceIsNamedAndScoresNothing() throws Exception {
        ZhongGuoDiTuTong game = Play.start(ZhongGuoDiTuTong.class, new Intent());
        // Holds, in order, every sound name the game looks up.
        final List<String> sounds = new ArrayList<String>();
        // The subclass stays empty, so every get returns null while it logs the name.
        game.soundPoolMap = new HashMap<String, Integer>() {
            @Override
            public Integer get(Object name) {
                sounds.add((String) name);
                return super.get(name);
            }
        };
        // A tap before the first question is not taken.
        tap(game, "sichuan");
        // Still step 1, because the tap came before the 1000 ms opening wait.
        assertEquals(1, game.stepIndex);
        Screens.idle(1000);
        String answer = game.answer;
        // A tap on the sea, outside every province, is not an answer.
        float[] p = province(game, "hainan");
        // The point 60 px left of Hainan's mean point.
        Play.tap(game, p[0] - 60, p[1]);
        assertEquals(answer, game.answer);
        assertEquals(1, game.stepIndex);
        // Whichever of guangdong and guangxi is not the answer.
        String other = answer.equals("guangdong") ? "guangxi" : "guangdong";
        // Cleared so that sounds holds only what the wrong tap triggers.
        sounds.clear();
        tap(game, other);
        Screens.idle(800);
        assertEquals(0, ZhongGuoDiTuTong.score);
        assertEquals(2, game.stepIndex);
        // A wrong tap looks up zgdtt_zhelishi first, then the tapped province's own sound, and
        // never hit.
        assertEquals("zgdtt_zhelishi", sounds.get(0));
        assertTrue(sounds.contains("zgdtt_" + other));
        assertFalse(sounds.contains("hit"));
        // The map takes no second answer for the same question.
        tap(game, answer);
        // Tapping the true answer now still scores 0.
        assertEquals(0, ZhongGuoDiTuTong.score);
        Screens.idle(1400);
        // After 1400 ms more, the next question has a different answer.
        assertFalse(answer.equals(game.answer));
    }
}
