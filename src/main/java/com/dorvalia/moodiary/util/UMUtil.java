/*
 * Sends custom analytics events through MobclickAgent from one shared instance. pageAction and
 * functionAction each send the event id with a single-entry map whose key is page or function. The
 * instance keeps the application context from the first getInstance call and ignores any later
 * context.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟自定义事件：页面事件与功能事件
 */
public class UMUtil {
    private static UMUtil instance;
    private final Context context;

    private UMUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UMUtil(context);
        }
        return instance;
    }

    /** 事件 id 下记录 page = value，如 ("XQTJ_Page", "进入") */
    public void pageAction(String id, String value) {
        onEvent(id, "page", value);
    }

    /** 事件 id 下记录 function = value，如 ("XQTJ_Zhou", "点击") */
    public void functionAction(String id, String value) {
        onEvent(id, "function", value);
    }

    private void onEvent(String id, String key, String value) {
        // A new map is built for each event, so events never share attributes.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, id, map);
    }
}
