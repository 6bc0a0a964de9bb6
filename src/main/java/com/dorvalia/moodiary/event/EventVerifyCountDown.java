/*
 * Immutable event with one remaining-seconds count, fixed at construction.
 */
package com.dorvalia.moodiary.event;

/**
 * 验证码倒计时剩余秒数
 */
public class EventVerifyCountDown {

    private int count;

    public EventVerifyCountDown(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
