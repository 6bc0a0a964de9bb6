/*
 * The constructor chooses the type: the date constructor leaves type at its default 0, and the
 * no-argument one leaves date null. Subscribers must check getType before using getDate.
 */
package com.dorvalia.moodiary.event;

import com.dorvalia.moodiary.Constant;

import java.util.Date;

/**
 * 日记变动：无参构造用于新增（类型为 DIARY_ADD），带日期的构造用于删除等其它操作（类型为 0）
 */
public class EventOperateDiary {

    private int type;
    private Date date;

    public EventOperateDiary() {
        this.type = Constant.Defination.DIARY_ADD;
    }

    public EventOperateDiary(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
