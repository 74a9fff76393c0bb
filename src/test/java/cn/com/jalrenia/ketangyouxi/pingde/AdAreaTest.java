/*
 * Checks the ad area of the ZiJiZuo screen with ads on. The jalrenia_ad_rl container must be
 * visible and hold a laid-out banner. Tapping the banner's first child must put a new full-video
 * manager into AD's static field and log exactly one more TAG1 line. 100 ms later AD's
 * load-success flag is still false.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.util.AD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdAreaTest {

    // Ads are on when no setting says "false".
    @Test
    public void withAdsOnTheBannerShowsAndATapOnItAsksForAFullScreenVideo() {
        // Any game screen holds the ad area; 1100 ms lets its opening delay pass.
        ZiJiZuo g = Play.start(ZiJiZuo.class, 1100);
        ViewGroup area = (ViewGroup) g.findViewById(R.id.jalrenia_ad_rl);
        assertEquals(View.VISIBLE, area.getVisibility());
        ViewGroup banner = (ViewGroup) area.getChildAt(0);
        // A positive width shows the banner was laid out, not just added.
        assertTrue(banner.getWidth() > 0);

        // Kept so the tap can be shown to create a new manager rather than reuse this one.
        Object manager = AD.fullVideoAd_mAdFullVideoManager;
        // Counted before the tap so that exactly one new TAG1 line can be checked.
        int loads = ShadowLog.getLogsForTag("TAG1").size();
        Play.tap(g, banner.getChildAt(0));
        assertNotNull(AD.fullVideoAd_mAdFullVideoManager);
        assertNotSame(manager, AD.fullVideoAd_mAdFullVideoManager);
        assertEquals(loads + 1, ShadowLog.getLogsForTag("TAG1").size());
        Screens.idle(100);
        assertFalse(AD.fullVideoAd_mLoadSuccess);
    }
}
