/*
 * Kuaishou app id and splash slot id as compile-time constants.
 */
package com.dorvalia.moodiary.constants;

public class KuaiShouConstants {
    public static final String APP_ID = "YOUR_KUAISHOU_APP_ID";
    public static final long KS_SPLASH_ID = 0L;
}
