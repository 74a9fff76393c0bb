/*
 * Stand-in for the ByteDance GroMore ad SDK, which no registry here serves. Ads are an outside
 * service and are not rebuilt: every load answers "no ad" through its fail callback, after the
 * call returns. Written from this project's callers only.
 */
package com.bytedance.ad.sdk.mediation.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
