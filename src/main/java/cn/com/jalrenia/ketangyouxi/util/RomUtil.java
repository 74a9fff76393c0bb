/*
 * Tells phone makers apart by matching a fixed lower-case name against Build.MANUFACTURER or
 * Build.BRAND.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.os.Build;

/**
 * 判断手机厂商的系统
 */
public class RomUtil {

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isMiui() {
        return is("xiaomi");
    }

    /**
     * Equality ignores case but does not match substrings, so "HUAWEI" matches "huawei" while a
     * longer brand name would not.
     */
    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
