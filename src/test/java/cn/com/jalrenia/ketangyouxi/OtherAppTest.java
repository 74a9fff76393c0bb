/*
 * Checks, on an 800×480 landscape screen, that a real touch on the "kidplayer" tile makes OtherApp
 * start that app's SplashActivity, and that Back then starts the home Menu and finishes OtherApp.
 */
package cn.com.jalrenia.ketangyouxi;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OtherAppTest {

    @Test
    public void aTileOpensItsAppAndBackGoesHome() {
        OtherApp other = Robolectric.buildActivity(OtherApp.class).setup().get();
        Screens.tap(other, "kidplayer");
        assertEquals("cn.com.jalrenia.kidplayer.SplashActivity", shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // getNextStartedActivity removed the tile's intent at the earlier check, so this one sees
        // only the intent that Back started.
        assertEquals(Menu.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
