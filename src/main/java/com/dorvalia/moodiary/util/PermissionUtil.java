/*
 * Checks runtime permissions against the application context; cardPermission is the storage
 * read/write pair that callers pass in.
 */
package com.dorvalia.moodiary.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dorvalia.moodiary.MyApplication;

/**
 * 权限检查
 */
public class PermissionUtil {

    /** 存储卡读写 */
    public static String[] cardPermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 全部已授予时返回 true */
    public static boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            // The loop stops at the first permission not granted, so an empty array returns true.
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
