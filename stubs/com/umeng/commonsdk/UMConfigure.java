/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry here serves.
 * Analytics is an outside service: initialisation does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
