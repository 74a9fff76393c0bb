/*
 * Stand-in for the ByteDance GroMore ad SDK, which no registry here serves. Ads are an outside
 * service and are not rebuilt: every load answers "no ad" through its fail callback, after the
 * call returns. Written from this project's callers only.
 */
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

public interface TTNativeAdAppInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    Map<String, String> getPermissionsMap();
}
