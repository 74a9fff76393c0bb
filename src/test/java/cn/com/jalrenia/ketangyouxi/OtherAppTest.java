package cn.com.jalrenia.ketangyouxi;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {

    @Test
    public void aTileOpensItsAppAndBackGoesHome() {
        OtherApp other = Robolectric.buildActivity(OtherApp.class).setup().get();
        other.findViewById(R.id.kidplayer).performClick();
        assertEquals("cn.com.jalrenia.kidplayer.SplashActivity", shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Menu.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
