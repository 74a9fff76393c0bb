/*
 * Checks in Robolectric that BrowserActivity's WebView loads nothing while no address is stored
 * under CPU_URL, and loads the stored address once there is one.
 */
package cn.com.jalrenia.ketangyouxi;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsTheCpuUrlTheMenuStored() {
        BrowserActivity empty = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertNull(shadowOf((WebView) empty.findViewById(R.id.browser_web)).getLastLoadedUrl());

        // A fresh activity is built after storing, so this value is what its setup reads.
        T.putSP(RuntimeEnvironment.getApplication(), "CPU_URL", "cpu_url", "http://127.0.0.1:8765/rest");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8765/rest", shadowOf((WebView) browser.findViewById(R.id.browser_web)).getLastLoadedUrl());
    }
}
