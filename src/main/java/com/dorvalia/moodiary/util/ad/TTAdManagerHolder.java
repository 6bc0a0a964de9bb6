/*
 * Initialises TTVfSdk with the application context and hands out its manager. get throws
 * IllegalStateException while the SDK returns no manager, so init must run first.
 */
package com.dorvalia.moodiary.util.ad;

import android.content.Context;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;

/**
 * 穿山甲 SDK 的初始化与 manager 持有者
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTVfSdk.init(context.getApplicationContext());
    }

    /** init 之前调用会抛出异常 */
    public static TTVfManager get() {
        TTVfManager manager = TTVfSdk.getVfManager();
        if (manager == null) {
            throw new IllegalStateException("TTAdManagerHolder.init was not called");
        }
        return manager;
    }
}
