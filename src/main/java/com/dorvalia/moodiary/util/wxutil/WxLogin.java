/*
 * Creates the WeChat API object for WX_APP_ID and registers the app with it; each call replaces
 * the static api field.
 */
package com.dorvalia.moodiary.util.wxutil;

import android.content.Context;

import com.dorvalia.moodiary.constants.WXPayConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description : 微信注册
 */
public class WxLogin {

    private static IWXAPI api;

    public static void initWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, WXPayConstants.WX_APP_ID, true);
        api.registerApp(WXPayConstants.WX_APP_ID);
    }
}
