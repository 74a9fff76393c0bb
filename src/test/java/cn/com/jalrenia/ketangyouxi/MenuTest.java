/*
 * Robolectric tests for the start menu. Subjects respond only after the intro, then open KeBen
 * with their type, and settings opens GameSetting. Back with ads on offers a recommendation
 * dialog. Config from a local HTTP server is stored and brings an update prompt, whose buttons and
 * looper thread must end cleanly. MusicService keeps its track when started again without a name.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

    @Test
    public void afterTheIntroEachSubjectOpensItsBook() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Subjects wait for the classroom intro.
        Screens.idle(3000);
        // A tap during the intro must start nothing.
        menu.findViewById(R.id.menu_yuwen).performClick();
        Screens.idle(1000);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Nine more seconds let the intro finish before the subjects are tapped.
        Screens.idle(9000);
        // Each subject is tapped on the word that it shows.
        String[] words = {"语文", "数学", "英语", "品德", "艺术", "科学"};
        String[] types = {"yuwen", "shuxue", "yingyu", "pingde", "yishu", "kexue"};
        for (int i = 0; i < words.length; i++) {
            // Subjects are found by their displayed word, so renaming a label breaks this loop.
            Screens.tap(menu, words[i]);
            Screens.idle(1000);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(KeBen.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }

        Screens.tap(menu, "设置");
        Screens.idle(1000);
        assertEquals(GameSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWithAdsOnShowsTheRecommendation() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Back is consumed, and the menu stays open until the dialog is answered.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.findByText(dialog.getWindow().getDecorView(), "佩奇玩的儿童学习游戏"));
        assertFalse(menu.isFinishing());

        // Refusing the first time offers the other app once, then closes.
        Screens.click(dialog, "残忍拒绝");
        // Refusing finishes the menu, stores false under IS_FIRST_QUIT and starts the other app's
        // package.
        assertTrue(menu.isFinishing());
        assertEquals("false", T.getSP(menu, "IS_FIRST_QUIT", "is_first_quit"));
        assertEquals("cn.com.jalrenia.xuexiyouxi", shadowOf(menu).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theServerStoresChannelAndCpuUrlAndAHigherValueBringsTheUpdatePrompt() throws Exception {
        // The reply turns ads on, gives a channel and a cpu_url, and offers version value 2 with
        // name 2.0.
        HttpServer server = Screens.configServer("{\"ad\":\"true\",\"noadvalue\":\"0\",\"channel\":\"http://127.0.0.1:8765/app\","
                + "\"cpu_url\":\"http://127.0.0.1:8765/rest\",\"value\":\"2\",\"versionName\":\"2.0\"}");
        try {
            final Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
            // Polls until the update prompt shows, rather than waiting a fixed time.
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("http://127.0.0.1:8765/app", T.getSP(menu, "CHANNEL", "channel"));
            assertEquals("http://127.0.0.1:8765/rest", T.getSP(menu, "CPU_URL", "cpu_url"));
            assertEquals("true", T.getSP(menu, "AD", "ad"));
            View text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_txt);
            // The prompt's text ends with the server's versionName.
            assertTrue(((android.widget.TextView) text).getText().toString().endsWith("2.0"));
            // The prompt's thread loops until the prompt closes: end it here, or the test's end waits on it.
            Looper prompt = ReflectionHelpers.<Handler>getField(ShadowDialog.getLatestDialog(), "mHandler").getLooper();
            prompt.quit();
            prompt.getThread().join();
        } finally {
            // The server is stopped even when an assertion fails, which frees its port for the
            // next test.
            server.stop(0);
        }
    }

    /** Opens the menu against a server that offers version 2, and returns the update prompt. */
    private Dialog updatePrompt(String more) throws Exception {
        // Every caller gets value 2 and versionName 2.0. A non-empty more must begin with a comma
        // to extend the JSON object.
        HttpServer server = Screens.configServer("{\"value\":\"2\",\"versionName\":\"2.0\"" + more + "}");
        try {
            Robolectric.buildActivity(Menu.class).setup();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
        return ShadowDialog.getLatestDialog();
    }

    private Looper promptLooper(Dialog prompt) {
        // The prompt's Handler field, read by reflection, gives the looper whose thread the tests
        // must end.
        return ReflectionHelpers.<Handler>getField(prompt, "mHandler").getLooper();
    }

    @Test
    public void webUpdateWithNoAddressInTheReplyLeavesTheAppRunning() throws Exception {
        Dialog prompt = updatePrompt("");
        Looper looper = promptLooper(prompt);
        // Makes starting an activity the manifest does not declare throw, so a bad intent from the
        // web update fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            // With no channel in the reply, the web update must not crash. The finally block ends
            // the looper so its thread cannot outlive the test.
            Screens.click(prompt, "网页更新");
        } finally {
            looper.quit();
            looper.getThread().join();
        }
    }

    @Test
    public void closingTheUpdatePromptEndsItsThread() throws Exception {
        Dialog prompt = updatePrompt(",\"channel\":\"http://127.0.0.1:8765/app\"");
        Looper looper = promptLooper(prompt);
        // The market update closes the prompt, which should end the prompt's thread on its own.
        // The join waits up to five seconds.
        Screens.click(prompt, "市场更新");
        looper.getThread().join(5000);
        // Read before quit, so the test's own quit cannot end the thread and hide a failure.
        boolean ended = !looper.getThread().isAlive();
        looper.quit();
        assertTrue(ended);
    }

    @Test
    public void aMusicStartWithoutATrackNameKeepsTheTrack() {
        // Started first with the track name string null, then again with an intent that carries no
        // bgmusic extra.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class, new Intent().putExtra("bgmusic", "null"));
        music.create().startCommand(0, 1);
        music.withIntent(new Intent()).startCommand(0, 2);
        // The name stored by the first start survives the second.
        assertEquals("null", ((Tuotuoapp) RuntimeEnvironment.getApplication()).getBgsoundName());
    }
}
