/*
 * Eager singleton that forwards analytics events to MobclickAgent, either as a bare event id or
 * with string attributes from the map; the private constructor leaves INSTANCE as the only
 * instance.
 */
package com.zenvivel.umlibrary;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟事件上报（单例，用 INSTANCE 调用）
 */
public final class UMPostUtils {
    public static final UMPostUtils INSTANCE = new UMPostUtils();

    private UMPostUtils() {
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void onEventMap(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
