/*
 * Stand-in for the ByteDance GroMore ad SDK, which no registry here serves. Ads are an outside
 * service and are not rebuilt: every load answers "no ad" through its fail callback, after the
 * call returns. Written from this project's callers only.
 */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
