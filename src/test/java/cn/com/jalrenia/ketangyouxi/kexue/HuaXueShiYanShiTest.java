/*
 * Plays ten rounds of HuaXueShiYanShi's gift rain with sound off, tapping gifts at their on-screen
 * centres. It reads GiftRainView's private gift list and gift size, and each gift's position and
 * answer flag, by reflection. Round three adds one wrong tap, so the score is expected to reach
 * nine rather than ten.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.widget.GiftRainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HuaXueShiYanShiTest {

    /**
     * Reads only fields declared on the object's own class, not on its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps the centre of a whole, uncovered gift of the wanted kind; false when none is in view. */
    static boolean tapGift(HuaXueShiYanShi game, boolean answer) throws Exception {
        GiftRainView rain = game.hxsys_dropview;
        List<?> gifts = (List<?>) field(rain, "gifts");
        int size = (Integer) field(rain, "giftSize");
        int[] at = new int[2];
        rain.getLocationOnScreen(at);
        next:
        for (int i = 0; i < gifts.size(); i++) {
            Object g = gifts.get(i);
            float x = (Float) field(g, "x"), y = (Float) field(g, "y");
            // Skips gifts of the other kind and any gift not wholly between y 0 and 330 in the
            // view. For example, a gift of size 80 at y 260 reaches 340 and is skipped.
            if ((Boolean) field(g, "isAnswer") != answer || y < 0 || y + size > 330) {
                continue;
            }
            // A later gift within one gift size on both axes counts as overlapping this one, so
            // this gift is passed over.
            for (int j = i + 1; j < gifts.size(); j++) {
                Object h = gifts.get(j);
                if (Math.abs((Float) field(h, "x") - x) < size && Math.abs((Float) field(h, "y") - y) < size) {
                    continue next;
                }
            }
            // Gift positions are relative to the rain view, so the view's screen origin is added
            // before tapping the centre.
            Play.tap(game, at[0] + x + size / 2, at[1] + y + size / 2);
            return true;
        }
        return false;
    }

    @Test
    public void tenRainsWithSoundOffAndOneWrongTapEndExcellentWithNine() throws Exception {
        ((Tuotuoapp) RuntimeEnvironment.getApplication()).setSound(false);
        HuaXueShiYanShi game = Play.start(HuaXueShiYanShi.class, Screens.openFromBook("kexue", HuaXueShiYanShi.class));
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            // Every rain holds just this round's gifts, sound or no sound.
            assertEquals(round < 6 ? 10 : 15, ((List<?>) field(game.hxsys_dropview, "gifts")).size());
            if (round == 3) {
                while (!tapGift(game, false)) {
                    Screens.idle(100);
                }
                assertEquals(1, game.wrongAnswerCount);
            }
            // Tries at most 600 times, 100 ms apart, which is about a minute of game time per
            // round.
            for (int t = 0; t < 600 && game.answerCount > 0; t++) {
                tapGift(game, true);
                Screens.idle(100);
            }
            assertEquals(0, game.answerCount);
            // After the wrong tap in round three, the score trails the round by one; for example,
            // round 5 expects 4.
            assertEquals(round < 3 ? round : round - 1, HuaXueShiYanShi.score);
            Screens.idle(1500);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(9, HuaXueShiYanShi.score);
    }
}
