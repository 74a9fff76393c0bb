package cn.com.jalrenia.ketangyouxi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SplashActivityTest {

    /**
     * Looks through every dialog shown so far for one whose window holds the consent title. It
     * returns null when there is none, which the decline test relies on after ShadowDialog.reset.
     */
    private Dialog consentDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (Screens.findByText(dialog.getWindow().getDecorView(), "用户协议和隐私政策") != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Starts the splash, which stops at the signature check's tips, and asks for consent as onCreate would. */
    private SplashActivity pastTheTips() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Called by hand because setup alone ends at the signature check's tips and never reaches
        // consent.
        splash.initYingSiDialog(splash);
        return splash;
    }

    @Test
    public void firstStartAsksForConsentAndAgreeGoesOnToMenu() throws Exception {
        SplashActivity splash = pastTheTips();
        Dialog consent = consentDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());

        Screens.click(consent, "同意使用");
        // Agreeing stores the string "true", not a boolean, under the pair that later starts are
        // checked against.
        assertEquals("true", T.getSP(splash, "IS_AGREE_YINGSI", "is_agree_yingsi"));
        // No config server and no ad: the splash goes on to the home menu.
        Intent next = Screens.waitForStarted(splash);
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesAndAnAgreedStartSkipsTheDialog() throws Exception {
        SplashActivity splash = pastTheTips();
        Screens.click(consentDialog(), "暂不使用");
        assertTrue(splash.isFinishing());
        assertEquals("false", T.getSP(splash, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));

        // Clears the record of shown dialogs, so consentDialog sees only the second splash's
        // dialogs and not the first splash's declined one.
        ShadowDialog.reset();
        // With agreement stored before the second splash asks, initYingSiDialog shows nothing and
        // goes straight on to the menu.
        T.putSP(splash, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        SplashActivity again = pastTheTips();
        assertEquals(null, consentDialog());
        assertEquals(Menu.class.getName(), Screens.waitForStarted(again).getComponent().getClassName());
    }

    @Test
    public void bothLinksOpenTheirPolicyPage() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.initYingSiDialog(splash);
        TextView text = (TextView) consentDialog().findViewById(R.id.dialog_yingsi_txt);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The loop pairs spans[i] with pages[i] and titles[i], so it expects the user-agreement
        // span to come back before the privacy span.
        assertEquals(2, spans.length);
        String[] pages = {Constant.yonghuxieyi, Constant.yingsi};
        String[] titles = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            int start = spanned.getSpanStart(spans[i]);
            assertEquals(titles[i], spanned.subSequence(start, spanned.getSpanEnd(spans[i])).toString());
            spans[i].onClick(text);
            // Each link starts GameSettingDetail with its page in the "html" extra.
            // getNextStartedActivity removes the intent, so the second pass sees only the second
            // link's start.
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(GameSettingDetail.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("html"));
        }
        // Coming back from a policy page leaves the dialog up instead of jumping to the menu.
        controller.pause().stop().restart().start().resume();
        // Both policy intents were taken in the loop, so null here means the restart itself
        // started nothing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingWhileConsentIsAskedComesBackToTheDialog() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // As a build that passes the signature check leaves it.
        ReflectionHelpers.setField(splash, "isGoYinSi", false);
        splash.initYingSiDialog(splash);
        // A full pause-to-resume cycle, as when the user switches to another app and back.
        controller.pause().stop().restart().start().resume();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(consentDialog().isShowing());
    }

    @Test
    public void theLauncherStopsAtTheSignatureCheckTipsAndTheyClose() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setup alone shows no consent dialog, because startup stops at the signature tips.
        assertEquals(null, consentDialog());
        // With consent stored, neither the config server nor the menu is reached, nor on coming back.
        T.putSP(first, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        HttpServer server = Screens.configServer("{\"ad\":\"false\"}");
        ActivityController<SplashActivity> controller;
        try {
            controller = Robolectric.buildActivity(SplashActivity.class).setup();
            // The real sleep gives any worker thread time to reach the local server before the
            // looper runs for three simulated seconds.
            Thread.sleep(500);
            Screens.idle(3000);
            controller.pause().stop().restart().start().resume();
        } finally {
            server.stop(0);
        }
        SplashActivity splash = controller.get();
        // The server serves "false", yet AD still reads "true", which is how the test shows the
        // server was never asked.
        assertEquals("true", T.getSP(splash, "AD", "ad", "true"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertNotNull(Screens.findByText(tips.getWindow().getDecorView(), "您使用的不是正版应用，请到应用市场下载正版！"));
        // Pressing the tips' positive button, then letting the looper run 100 ms, finishes the
        // splash.
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theServerTurnsAdsOffForItsVersionCode() throws Exception {
        // Ads are switched on here, but noadvalue "1" leads the splash to store AD as "false".
        // With "7" below, AD stays "true".
        HttpServer server = Screens.configServer("{\"ad\":\"true\",\"noadvalue\":\"1\"}");
        try {
            SplashActivity splash = pastTheTips();
            Screens.click(consentDialog(), "同意使用");
            // Waiting for the next activity gives the config request time to finish before AD is
            // read.
            Screens.waitForStarted(splash);
            assertEquals("false", T.getSP(splash, "AD", "ad", "true"));
        } finally {
            server.stop(0);
        }
        server = Screens.configServer("{\"ad\":\"true\",\"noadvalue\":\"7\"}");
        try {
            // Consent is stored now: the splash asks the server at once.
            SplashActivity splash = pastTheTips();
            Screens.waitForStarted(splash);
            assertEquals("true", T.getSP(splash, "AD", "ad", "true"));
        } finally {
            server.stop(0);
        }
    }
}
