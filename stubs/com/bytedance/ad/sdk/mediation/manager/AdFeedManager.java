/*
 * Stand-in for the ByteDance GroMore ad SDK, which no registry here serves. Ads are an outside
 * service and are not rebuilt: every load answers "no ad" through its fail callback, after the
 * call returns. Written from this project's callers only.
 */
package com.bytedance.ad.sdk.mediation.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

public class AdFeedManager {

    private final GMNativeAdLoadCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback callback) {
        this.callback = callback;
    }

    public void loadAdWithCallback(String adUnitId, int adCount, int style) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
            }
        });
    }

    public void printLoadAdInfo() {
    }

    public void printLoadFailAdnInfo() {
    }

    public void printShowAdInfo(GMNativeAd nativeAd) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
