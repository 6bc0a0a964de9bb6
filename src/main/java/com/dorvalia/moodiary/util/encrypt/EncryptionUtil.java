/*
 * Builds request signatures as an MD5 hex digest of concatenated strings and reads the device's
 * ANDROID_ID; VipManager uses both when it queries membership.
 */
package com.dorvalia.moodiary.util.encrypt;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description : 请求签名与设备标识
 */
public class EncryptionUtil {

    /**
     * 请求签名: lower-case MD5 hex of appId + key + time (the time as sent in appTime).
     */
    public String getSign(long time, String key, String appId) {
        // time is appended as decimal digits, so appId "a", key "k" and time 123 hash the text
        // "ak123".
        return md5(appId + key + time);
    }

    /**
     * 设备标识 (Settings.Secure.ANDROID_ID); "" when the system has none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending. Each byte becomes
                // exactly two digits, giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
