/*
 * Groups the WeChat app id and secret with price and application identifiers, all as public static
 * string constants.
 */
package com.dorvalia.moodiary.constants;

public class WXPayConstants {

    // 心情日记
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    // 微信密钥
    public static final String WX_SECRET = "YOUR_WX_SECRET";


    public static final String APP_PRICE_ID = "YOUR_APP_PRICE_ID";
    public static final String APPLICATION_ID = "YOUR_APPLICATION_ID";
    public static final String APP_PRICE_KEY = "YOUR_APP_PRICE_KEY";

}
