/*
 * Robolectric tests for the settings screen in an 800x480 landscape configuration. The sound and
 * music switches write to the application's isSound and isBgsound flags. The privacy and
 * user-agreement entries start GameSettingDetail with an html extra, whose WebView then loads the
 * matching asset page.
 */
package cn.com.jalrenia.ketangyouxi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.util.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameSettingTest {

    @Test
    public void switchesTurnSoundAndMusicOffAndOn() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        Tuotuoapp app = (Tuotuoapp) setting.getApplication();
        CompoundButton sound = (CompoundButton) setting.findViewById(R.id.setting_sound);
        CompoundButton music = (CompoundButton) setting.findViewById(R.id.setting_bgsound);
        // Both switches start on in a fresh test application.
        assertTrue(sound.isChecked() && music.isChecked());

        // Each switch changes only its own flag, so turning sound off leaves music on.
        sound.performClick();
        assertFalse(app.isSound());
        assertTrue(app.isBgsound());
        music.performClick();
        assertFalse(app.isBgsound());
        sound.performClick();
        assertTrue(app.isSound());
    }

    @Test
    public void policyLinksShowTheirPage() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        setting.findViewById(R.id.setting_yingsi).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click's intent
        // is read once.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(Constant.yingsi, intent.getStringExtra("html"));
        setting.findViewById(R.id.setting_yonghuxieyi).performClick();
        assertEquals(Constant.yonghuxieyi, shadowOf(setting).getNextStartedActivity().getStringExtra("html"));

        // The privacy intent is reused to build the detail activity, which ties the extra to the
        // asset page actually loaded.
        GameSettingDetail detail = Robolectric.buildActivity(GameSettingDetail.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.setting_detail_web);
        assertEquals("file:///android_asset/yingsi.html", shadowOf(web).getLastLoadedUrl());
    }
}
