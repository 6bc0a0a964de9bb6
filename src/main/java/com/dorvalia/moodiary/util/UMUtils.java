/*
 * Reads the UMENG_CHANNEL value from the app's manifest metadata. It falls back to DEFAULT_CHANNEL
 * when the metadata, the value or its text is missing, or when the package lookup fails, so unlike
 * SystemUtil.getUMChannelName it never returns null.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 友盟渠道
 */
public class UMUtils {
    public static final String DEFAULT_CHANNEL = "Umeng";

    /** 清单 meta-data 中的 UMENG_CHANNEL，没有时返回 DEFAULT_CHANNEL */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // An empty value counts as missing.
                if (channel != null && channel.toString().length() > 0) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("UMUtils", "getUmengChannel: " + e);
        }
        return DEFAULT_CHANNEL;
    }
}
