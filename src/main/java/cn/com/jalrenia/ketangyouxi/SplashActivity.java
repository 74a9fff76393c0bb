/*
 * Gates entry to the app. After a signature check, it asks once for consent to the user agreement
 * and privacy policy, then decides whether to show a full-screen splash ad before opening Menu.
 * Agreeing leads to getServerIsAd, which initializes the SDKs, reads the server's ad switch on a
 * worker thread and posts message 0 to handler. On the main thread, the handler calls
 * howToShowSplash, which either loads the ad or goes to Menu. Flags set by the ad callbacks and
 * the lifecycle methods decide which path calls goToMainActivity, which starts Menu and finishes
 * this activity.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbs.android.library.MDDialog;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.FindYouHttpPost;
import cn.com.jalrenia.ketangyouxi.util.T;

import com.bytedance.ad.sdk.mediation.splash.SplashMinWindowManager;
import com.bytedance.ad.sdk.mediation.util.SplashUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import org.json.JSONObject;

/**
 * 开屏广告Activity
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    /**
     * Static so the dialog listeners, the worker thread and the handler can reach the activity; it
     * is replaced on each onCreate.
     */
    static Context self;
    static Tuotuoapp app;

    /**
     * Passed as the ad request timeout in milliseconds, so three seconds.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    // 页面停止后再回来时直接跳转到主界面
    private boolean mForceGoMain;
    /**
     * Set only when the shown ad reports network platform id 6. It changes how dismiss and resume
     * lead to Menu.
     */
    private boolean isBaiduSplashAd = false;
    /**
     * Set by onAdClicked for any platform; it matters only together with isBaiduSplashAd.
     */
    private boolean baiduSplashAdClicked = false;
    /**
     * Becomes true at the first pause; together with a click, it shows that the user left through
     * the ad.
     */
    private boolean onPaused = false;
    /**
     * Set when a policy page is opened from the consent dialog, so leaving for it does not force a
     * jump to Menu on return.
     */
    private boolean isGoYinSi = false;
    /**
     * Set when the user skips the ad, because goToMainActivity has then already run.
     */
    private boolean isSkip = false;
    /**
     * Lets a failed show be retried once before giving up.
     */
    private boolean isShowFail = false;

    private boolean mHasLoaded;
    /**
     * container hosts the ad view and warning_rl is the channel notice; initView looks up these
     * and bottomRl.
     */
    private RelativeLayout container;
    private RelativeLayout warning_rl;
    private LinearLayout bottomRl;
    private GMSplashAd mTTSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        self = this;
        app = (Tuotuoapp) getApplication();
        // A failed signature check stops at its tips: nothing past it starts, and no return to the
        // foreground goes on to Menu.
        if (!T.signCheck(self)) {
            isGoYinSi = true;
            return;
        }
        initYingSiDialog(self);
    }

    /**
     * Must run before howToShowSplash and loadSplashAd, which use warning_rl and container;
     * getServerIsAd calls it before starting its thread.
     */
    public void initView() {
        container = (RelativeLayout) findViewById(R.id.splash_container);
        warning_rl = findViewById(R.id.warning_rl);
        bottomRl = findViewById(R.id.bottomRl);
    }

    @Override
    protected void onResume() {
        // 判断是否该跳转到主界面
        if (mForceGoMain) {
            // Example: the user agreed, pressed Home while the ad loaded, then came back. onStop
            // set mForceGoMain, so Menu opens here instead of the ad resuming.
            goToMainActivity();
        }
        // After a click on that platform's ad, the app is paused. On return the jump to Menu
        // happens here, because onAdDismiss leaves it to onResume.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Opening a policy page also stops this activity, but must return to the dialog, not jump
        // to Menu; so must leaving before the policy is agreed to.
        if (!isGoYinSi && T.getSP(this, "IS_AGREE_YINGSI", "is_agree_yingsi", "false").equals("true")) {
            // Acted on by the next onResume.
            mForceGoMain = true;
        }
    }

    public void initYingSiDialog(final Context self) {
        // The dialog appears only while the stored consent value equals "false"; otherwise
        // getServerIsAd runs at once.
        if (T.getSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "false").equals("false")) {
            new MDDialog.Builder(self)
                    .setContentView(R.layout.dialog_yingsi)
                    .setContentViewOperator(new MDDialog.ContentViewOperator() {
                        @Override
                        public void operate(Dialog dialog, View contentView) {
                            // 不受返回键影响
                            dialog.setCancelable(false);

                            TextView tv = (TextView) contentView.findViewById(R.id.dialog_yingsi_txt); //获取到展示注册须知的TextView
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(); //创建可点击的字符串
                            spannableString.append("欢迎和感谢下载使用我们的app，我们公司非常重视对用户的隐私保护和个人信息保护，在使用本软件前请用户先认真阅读《用户协议》和《隐私政策》中的全部条款，如您同意，请点击“同意”并接受全部条款，开始使用我们的软件。");
                            ClickableSpan clickableSpanProtocol = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    isGoYinSi = true;
                                    Intent intent = new Intent();
                                    intent.setClass(self, GameSettingDetail.class);
                                    // Constant.yonghuxieyi selects the agreement page; the privacy
                                    // span below differs only in passing Constant.yingsi.
                                    intent.putExtra("html", Constant.yonghuxieyi);
                                    self.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd")); //设置文本颜色
                                    // 去除连接下划线
                                    ds.setUnderlineText(false);
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };

                            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    isGoYinSi = true;
                                    Intent intent = new Intent();
                                    intent.setClass(self, GameSettingDetail.class);
                                    intent.putExtra("html", Constant.yingsi);
                                    self.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd")); //设置文本颜色
                                    // 去除连接下划线
                                    ds.setUnderlineText(false);
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };
                            // The bounds are character indices into the text appended above, and
                            // each covers one of the bracketed titles; they must be moved whenever
                            // that text changes.
                            spannableString.setSpan(clickableSpanProtocol, 55, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpanPrivacy, 62, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            //开始响应点击事件
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            // LinkMovementMethod, set on the line above, routes taps to the
                            // ClickableSpan objects; without it the spans would draw but not
                            // react.
                            tv.setText(spannableString);
                        }
                    })
                    .setTitle("用户协议和隐私政策")
                    .setNegativeButton("暂不使用", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("同意使用", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {

                        @Override
                        public void onClick(Dialog dialog, View v, View contentViewParam) {
                            dialog.dismiss();
                            // Consent is stored before getServerIsAd, so the SDKs in appInit start
                            // only after agreement, and the dialog is skipped on later launches.
                            T.putSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
                            getServerIsAd();
                        }
                    })
                    .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {

                        @Override
                        public void onClick(Dialog dialog, View v, View contentViewParam) {
                            dialog.dismiss();
                            // Declining closes the splash without storing anything, so the dialog
                            // comes back on the next launch.
                            SplashActivity.this.finish();
                        }
                    })
                    .setWidthMaxDp(600)
                    .setShowTitle(true)
                    .setShowButtons(true)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            getServerIsAd();
        }
    }

    public void getServerIsAd() {
        // SDK initialization runs here, once consent has been given now or was already stored.
        Tuotuoapp.appInit(self);
        initView();
        // The HTTP request runs off the main thread; handler carries control back to it
        // afterwards.
        new Thread() {
            @Override
            public void run() {
                try {
                    int versionCode = self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionCode;
                    JSONObject appServerJsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL);
                    if (appServerJsonObject != null) {
                        // Example: installed versionCode 12 and server "ad" equal to "true". If
                        // noadvalue yields 12, AD is stored as "false" and no ad shows for this
                        // version; any other number stores "true". An "ad" value other than "true"
                        // stores "false". A blank value, a null response or an exception leaves AD
                        // as it was.
                        int appServerVersionCode = T.intValue(appServerJsonObject.optString("noadvalue"), 0);
                        String isad = appServerJsonObject.optString("ad");
                        if (!T.isBlank(isad)) {
                            if ("true".equals(isad)) {
                                if (versionCode == appServerVersionCode) {
                                    T.putSP(self, "AD", "ad", "false");
                                } else {
                                    T.putSP(self, "AD", "ad", "true");
                                }
                            } else {
                                T.putSP(self, "AD", "ad", "false");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent in every case, including after an exception, so the splash always moves on.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void howToShowSplash() {

        String channel = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The UMENG_CHANNEL meta-data names the channel; calling equals on the literal keeps a
            // null channel from throwing.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // That channel first shows the warning layout for 2 s before the ad or Menu.
        if ("momoyu".equals(channel)) {
            warning_rl.setVisibility(View.VISIBLE);
            final Handler handlerMomoyu = new Handler();
            handlerMomoyu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (T.getSP(self, "AD", "ad", "true").equals("true")) {
                        loadSplashAd();
                    } else {
                        goToMainActivity();
                    }
                }
            }, 2000);
        } else {
            // Ads load only when the AD value equals "true"; otherwise Menu opens at once.
            if (T.getSP(self, "AD", "ad", "true").equals("true")) {
                loadSplashAd();
            } else {
                goToMainActivity();
            }
        }
    }

    public void loadSplashAd() {
        // Turns off the SDK's small-window splash mode before the request.
        SplashMinWindowManager.getInstance().setSupportSplashMinWindow(false);
        // A new GMSplashAd is created on every call, including the retry from onAdShowFail, and it
        // replaces the earlier one in mTTSplashAd.
        mTTSplashAd = new GMSplashAd(SplashActivity.this, Constant.TT_GM_SPLASH_UNITID);
        mTTSplashAd.setAdSplashListener(mSplashAdListener); //设置开屏广告监听
        // 创建开屏广告请求参数
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this)) //设置期望开屏广告加载view大小,单位px
                .setSplashPreLoad(true) //设置开屏是否为预加载
                .setMuted(false)
                .setVolume(1)
                .setTimeOut(AD_TIME_OUT) //设置开屏超时时间（单位毫秒）
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        GMNetworkRequestInfo gmNetworkRequestInfo = SplashUtils.getGMNetworkRequestInfo();
        // 触发开屏广告拉取
        mTTSplashAd.loadAd(gmAdSlotSplash, gmNetworkRequestInfo, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                mHasLoaded = true;
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                // A failed load goes straight to Menu, so the splash never waits past the timeout
                // path.
                goToMainActivity();
                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (mTTSplashAd != null) {
                    mTTSplashAd.getAdNetworkPlatformId();

                    // 展示开屏广告
                    mTTSplashAd.showAd(container);
                    isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
                    Logger.e("TTMediationSDK", "adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }

                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {

            }
        }); //调用loadAd方法后，等待onSplashAdLoadSuccess()成功后调用showAd进行广告展示
    }

    /**
     * Attached before loadAd; its callbacks decide which path ends the splash.
     */
    GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
            // A first failed show starts a fresh load with a new GMSplashAd; a second goes to Menu.
            if (isShowFail) {
                goToMainActivity();
            } else {
                isShowFail = true;
                loadSplashAd();
            }
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // Marks that Menu was already started, so the dismiss that follows does not start Menu
            // a second time.
            isSkip = true;
            goToMainActivity();
        }

        @Override
        public void onAdClicked() {
            // Recorded for every platform, not only id 6.
            baiduSplashAdClicked = true;
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            if (isBaiduSplashAd) {
                if (onPaused && baiduSplashAdClicked) {
                    // 点击后返回时由onResume跳转到主界面
                } else {
                    // Without both a pause and a click, a dismiss on that platform behaves like
                    // any other.
                    if (!isSkip) {
                        goToMainActivity();
                    }
                }
            } else {
                if (!isSkip) {
                    goToMainActivity();
                }
            }
        }
    };

    /**
     * Created along with the activity on the main thread, so handleMessage runs there even though
     * the worker thread sends the message; only what 0 triggers anything.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    howToShowSplash();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void goToMainActivity() {
        startActivity(new Intent(self, Menu.class));
        // No transition animation, so Menu replaces the splash directly.
        overridePendingTransition(0, 0);
        // Finishing removes the splash, so Back pressed in Menu does not return to it.
        finish();
    }
}
