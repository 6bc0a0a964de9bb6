/*
 * Static accessors over SharedPreferenceUtil for app-wide state: the background-entry time and
 * hot-start ad interval, the PIN, the first-launch flag, the splash switch, the notice time, the
 * last rate-dialog record and the push config as JSON. Every getter casts the stored object to the
 * type of its default, so each key must always be written with that same type. Ads depend only on
 * VIP status.
 */
package com.dorvalia.moodiary;

import android.content.Context;

import com.google.gson.Gson;
import com.dorvalia.moodiary.db.bean.ConfigBean;
import com.dorvalia.moodiary.db.bean.RateBean;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.vip.VipManager;

/**
 * 全局配置，状态保存在 SharedPreferenceUtil 中
 */
public class AppConfig {

    public static final String APP_TAG = "moodiary_";

    /** 验证码倒计时（秒） */
    public static final int VERIFY_CODE_TIME = 60;

    /** 热启动广告默认的最短后台时长（毫秒），服务器配置会覆盖它 */
    private static final long DEFAULT_HIDE_DURATION = 30 * 1000;

    /**
     * Preference keys; changing one leaves the value stored under the old key behind and unread.
     */
    private static final String SP_IS_HIDE = "sp_is_hide";
    private static final String SP_HIDE_TIME = "sp_hide_time";
    private static final String SP_HIDE_DURATION = "sp_hide_duration";
    private static final String SP_PIN = "sp_pin";
    private static final String SP_NOTICE_TIME = "sp_notice_time";
    private static final String SP_RATE_CLICK_TYPE = "sp_rate_click_type";
    private static final String SP_RATE_TIME = "sp_rate_time";
    private static final String SP_PUSH_CONFIG = "sp_push_config";
    private static final String SP_SPLASH_OPEN = "sp_splash_open";

    /** 广告只对非会员开放 */
    public static boolean isAdOpen(Context context) {
        return !VipManager.getInstance().hasVip();
    }

    /** 进入后台时记下时间；回到前台不改这个时间，热启动广告还要读它 */
    public static void setIsHide(boolean isHide) {
        SharedPreferenceUtil.setParam(SP_IS_HIDE, isHide);
        if (isHide) {
            SharedPreferenceUtil.setParam(SP_HIDE_TIME, System.currentTimeMillis());
        }
    }

    public static long getHideTime() {
        // Returns 0 until setIsHide(true) has run at least once.
        return (Long) SharedPreferenceUtil.getParam(SP_HIDE_TIME, 0L);
    }

    public static long getHideDuration() {
        // Falls back to 30000 ms until a value has been saved through setHideDuration.
        return (Long) SharedPreferenceUtil.getParam(SP_HIDE_DURATION, DEFAULT_HIDE_DURATION);
    }

    public static void setHideDuration(int duration) {
        // Widened to long so the stored type matches the (Long) cast in getHideDuration.
        SharedPreferenceUtil.setParam(SP_HIDE_DURATION, (long) duration);
    }

    /** 密码锁，空为未设置 */
    public static String getPIN() {
        return (String) SharedPreferenceUtil.getParam(SP_PIN, "");
    }

    public static boolean isPINOpen() {
        // Any non-empty PIN counts as set; the length is the only check.
        return getPIN().length() > 0;
    }

    public static boolean isFirstStart() {
        // True until sp_first_launch holds exactly 1; the default 0 and any other value still
        // count as a first start.
        return (Integer) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0) != 1;
    }

    public static void setIsSplashOpen(boolean isSplashOpen) {
        SharedPreferenceUtil.setParam(SP_SPLASH_OPEN, isSplashOpen);
    }

    /** 每日提醒时间 "HH:mm"，未设置为空串 */
    public static String getNoticeTime() {
        return (String) SharedPreferenceUtil.getParam(SP_NOTICE_TIME, "");
    }

    /** 上次评分弹窗的记录，从未弹出时类型和时间都为 0 */
    public static RateBean getLastRateShow() {
        RateBean rateBean = new RateBean();
        // Reads the two keys that setLastRateShow writes; the casts require clickType stored as
        // Integer and the time as Long.
        rateBean.setClickType((Integer) SharedPreferenceUtil.getParam(SP_RATE_CLICK_TYPE, 0));
        rateBean.setLastRateTime((Long) SharedPreferenceUtil.getParam(SP_RATE_TIME, 0L));
        return rateBean;
    }

    public static void setLastRateShow(RateBean rateBean) {
        // Writes both fields, so getLastRateShow later rebuilds the same record.
        SharedPreferenceUtil.setParam(SP_RATE_CLICK_TYPE, rateBean.getClickType());
        SharedPreferenceUtil.setParam(SP_RATE_TIME, rateBean.getLastRateTime());
    }

    public static void setPushConfig(ConfigBean.PushConfigBean pushConfig) {
        // Stored as one Gson JSON string rather than field by field, so reading it back means
        // parsing it into PushConfigBean.
        SharedPreferenceUtil.setParam(SP_PUSH_CONFIG, new Gson().toJson(pushConfig));
    }
}
