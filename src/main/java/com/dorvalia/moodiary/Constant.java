/*
 * Compile-time constants shared across the app: ad sizes and slot ids, intent extras and a request
 * code, option codes grouped by meaning, and one preference key.
 */
package com.dorvalia.moodiary;

/**
 * 常量
 */
public class Constant {

    /** 穿山甲信息流广告宽高比 */
    public static final int TT_FLOW_WIDTH = 600;
    /**
     * With TT_FLOW_WIDTH this gives a 3:2 ratio (600 / 400).
     */
    public static final int TT_FLOW_HEIGHT = 400;
    public static final String TT_FLOW_ID = "YOUR_TT_FLOW_ID";

    /** 横幅广告宽高比 */
    public static final int TT_BANNER_WIDTH = 600;
    /**
     * 600 / 90 gives a 20:3 strip.
     */
    public static final int TT_BANNER_HEIGHT = 90;
    public static final String TT_BANNER_PIN_ID = "YOUR_TT_BANNER_ID";

    public static final String GDT_FETCH_ID = "YOUR_GDT_FETCH_ID";
    public static final String GDT_BANNER_STATISTIC_ID = "YOUR_GDT_BANNER_STATISTIC_ID";

    public static class IntentKeys {
        public static final String BUNDLE = "bundle";
        public static final String DATE = "date";

        public static class IntentRequest {
            public static final int REQUEST_SYSTEM_PATH_OPEN = 1001;
        }
    }

    public static class Defination {
        /**
         * Values repeat across groups (1 is both a date-pick mode and DIARY_ADD), so compare a
         * code only against constants from its own group.
         */
        public static final int DATE_PICK_YEAR_DATE = 1;
        public static final int DATE_PICK_YEAR_MONTH = 2;
        public static final int DIARY_ADD = 1;
        public static final int RATE_CLOSE = 2;
        public static final int STATISTIC_WEEK = 1;
        public static final int STATISTIC_MONTH = 2;
        public static final int ORDER_DESC = 1;
        /**
         * Top of the 1..5 score range that MoodOptionBean.value holds.
         */
        public static final int STATISTIC_MOOD_VALUE_MAX = 5;
    }

    public static class SharedPreferencesKey {
        /**
         * Read by AppConfig.isFirstStart, which treats any value other than 1 as a first launch.
         */
        public static final String sp_first_launch = "sp_first_launch";
    }
}
