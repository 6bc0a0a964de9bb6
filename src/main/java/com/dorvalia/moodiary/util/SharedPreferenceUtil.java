/*
 * Stores and reads app settings in one private SharedPreferences file, opened through the
 * application context on every call. The runtime type of the value picks the putter, and the type
 * of the default picks the getter. A key must therefore be read with a default of the type it was
 * written with.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvalia.moodiary.MyApplication;

/**
 * 偏好存储：值的类型由传入的值（取值时由默认值）决定，支持 String、Integer、Boolean、Float、Long。
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "moodiary_sp";

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            // A null value removes the key, so a later getParam returns the default.
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, String included, is stored as its toString() text; a Double 1.5
            // comes back as the string "1.5".
            editor.putString(key, value.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getParam right after this sees the new value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        // SharedPreferences getters throw ClassCastException when the stored value has another
        // type, so a mismatch between writer and default fails here.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or String default reads the key as a string, and a null default returns null when
        // the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
