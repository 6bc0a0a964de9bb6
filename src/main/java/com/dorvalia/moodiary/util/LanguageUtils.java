/*
 * Records the device's language code through SharedPreferenceUtil under one key and reads it back.
 * The read falls back to the context's current locale when nothing is stored yet.
 * saveSystemCurrentLanguage and onConfigurationChanged both write the value; getLocalLanguage only
 * reads it.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * 语言：记下系统当前语言，供界面按语言取文案
 */
public class LanguageUtils {

    private static final String SP_SYSTEM_LANGUAGE = "sp_system_language";

    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From Android N on, the configuration holds a locale list whose first entry is the
        // primary locale; older versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static void saveSystemCurrentLanguage(Context context) {
        SharedPreferenceUtil.setParam(SP_SYSTEM_LANGUAGE, getLocale(context).getLanguage());
    }

    /** 系统语言改变后重新记录 */
    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
    }

    /** 记录的语言，如 "zh"、"en"；没有记录时取 context 当前语言 */
    public static String getLocalLanguage(Context context) {
        // The default passed is a String, so getParam reads a string and the cast holds.
        return (String) SharedPreferenceUtil.getParam(SP_SYSTEM_LANGUAGE, getLocale(context).getLanguage());
    }
}
