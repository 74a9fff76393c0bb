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
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

public class AdFullVideoManager {

    private final GMFullVideoAdLoadCallback callback;

    public AdFullVideoManager(Activity activity, GMFullVideoAdLoadCallback callback) {
        this.callback = callback;
    }

    // The misspelt names (laod, SHow) are the ones the project calls.
    public void laodAdWithCallback(String adUnitId, int orientation) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
            }
        });
    }

    // No ad ever loads, so there is none to show.
    public GMFullVideoAd getFullVideoAd() {
        return null;
    }

    public void printLoadAdInfo() {
    }

    public void printLoadFailAdnInfo() {
    }

    public void printSHowAdInfo() {
    }
}
