/*
 * Guards one-time setup of the ad SDK behind a static flag that the loaders in this package check
 * before requesting ads.
 */
package com.zenvivel.kslibrary;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KSSDKInitUtil {
  private static boolean sInit = false;

  public static boolean getIsInit() {
    return sInit;
  }

  public static void initSDK(
      final Context context, final String appId, final String appName, final boolean isDebug) {
    // Later calls do nothing, so the first caller's appId, appName and debug setting stay in
    // effect.
    if (!sInit) {
      KsAdSDK.init(
          context,
          new SdkConfig.Builder()
              .appId(appId)
              .appName(appName)
              .showNotification(true)
              .debug(isDebug)
              .build());
      sInit = true;
    }
  }
}
