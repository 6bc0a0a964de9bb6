/*
 * Built and saved by AppConfig.getLastRateShow and setLastRateShow, which map the two fields to
 * separate preference keys; both read 0 until a record has been saved.
 */
package com.dorvalia.moodiary.db.bean;

/**
 * The last rate-dialog record: which button closed it and when it was shown (milliseconds).
 */
public class RateBean {

    private int clickType;
    private long lastRateTime;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public long getLastRateTime() {
        return lastRateTime;
    }

    public void setLastRateTime(long lastRateTime) {
        this.lastRateTime = lastRateTime;
    }
}
