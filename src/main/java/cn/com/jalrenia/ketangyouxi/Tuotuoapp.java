/*
 * Application object shared by the screens. It holds the sound switches, the name of the
 * background track MusicService is playing, and a static application Context set in onCreate.
 * appInit starts the analytics SDK, replaces the StrictMode VM policy and starts the ad SDK;
 * SplashActivity calls it after consent.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.bytedance.ad.sdk.mediation.config.GMAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class Tuotuoapp extends Application {
    public boolean sound = true;
    public boolean bgsound = true;

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isBgsound() {
        return bgsound;
    }

    public void setBgsound(boolean bgsound) {
        this.bgsound = bgsound;
    }

    /**
     * Null until MusicService first starts a track; MusicService treats null, like a different
     * name, as a reason to load.
     */
    public String bgsoundName = null;

    public String getBgsoundName() {
        return bgsoundName;
    }

    public void setBgsoundName(String bgsoundName) {
        this.bgsoundName = bgsoundName;
    }

    /**
     * Null until onCreate runs, so getAppContext returns null before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static void appInit(Context context) {
        //初始化友盟SDK
        initUmeng(context);
        //设置StrictMode的VmPolicy
        initStrictMode();
        //初始化广告SDK
        GMAdManagerHolder.init(context);
    }

    public static void initUmeng(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }

    public static void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy is built from a builder with no detections, and installing it replaces the
        // process's current VM policy.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public static Context getAppContext() {
        return Tuotuoapp.context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
