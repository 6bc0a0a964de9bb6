/*
 * Holds the config endpoint URLs and maps them onto the server root chosen at runtime.
 */
package com.dorvalia.moodiary.net;

import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.http.constants.HttpConstants;

/**
 * Description : 配置接口地址, on the same server root as HttpManager.
 */
public class NetAddress {

    /** 开屏广告配置: {"code":200,"data":{"moodiary":seconds}} */
    public static final String AD_CONFIG = HttpConstants.BASE_URL + "config/ad";
    /** 推送配置: {"status":1,"data":{"flag":0|1}}; the caller appends ?bname=&edition=&cname= */
    public static final String PUSH_CONFIG = HttpConstants.BASE_URL + "config/push";

    /**
     * The url moved onto HttpManager.getBaseUrl() when the server root is overridden; other urls
     * are returned as they are.
     */
    public static String resolve(String url) {
        // The constants are fixed to BASE_URL at class load, so the prefix is swapped for the
        // current root. With BASE_URL plus config/ad and an overriding root R, the result is R
        // followed by config/ad.
        if (url.startsWith(HttpConstants.BASE_URL)) {
            return HttpManager.getBaseUrl() + url.substring(HttpConstants.BASE_URL.length());
        }
        return url;
    }
}
