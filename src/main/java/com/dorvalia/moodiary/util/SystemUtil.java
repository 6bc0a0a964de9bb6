/*
 * Wraps lookups on the application's resources and package manager. Drawable names and ids are
 * converted both ways through MyApplication's context, and the channel and version are read from
 * the installed package. Failures become null or 0, after logging, instead of exceptions.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.dorvalia.moodiary.MyApplication;

/**
 * 系统与包信息、drawable 名称与 id 的互查
 */
public class SystemUtil {

    /** drawable 的资源名，id 无效时返回 null */
    public static String getDrawableResourceNameById(int resId) {
        try {
            // Returns only the entry name, without package or type, so it pairs with
            // getDrawableResourceIdByName.
            return MyApplication.getContext().getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** drawable 的资源 id，名称未知时返回 0 */
    public static int getDrawableResourceIdByName(String name) {
        // Null or empty names return 0 at once, the same value getIdentifier gives for an unknown
        // name.
        if (name == null || name.length() == 0) {
            return 0;
        }
        Context context = MyApplication.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** 清单 meta-data 中的 UMENG_CHANNEL，没有时返回 null */
    public static String getUMChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // A metadata value of any type is turned into text with toString.
                return channel == null ? null : channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getUMChannelName", e.toString());
        }
        return null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field of PackageInfo.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionCode", e.toString());
            // 0 stands for a version that could not be read.
            return 0;
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
