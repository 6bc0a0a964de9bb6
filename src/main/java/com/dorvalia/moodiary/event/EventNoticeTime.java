/*
 * Immutable event with one text message, set only in the constructor.
 */
package com.dorvalia.moodiary.event;

/**
 * 每日提醒时间到了
 */
public class EventNoticeTime {

    private String msg;

    public EventNoticeTime(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
