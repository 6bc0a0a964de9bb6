/*
 * Event whose type is compared against 1 and 0; nothing else restricts its value.
 */
package com.dorvalia.moodiary.event;

/**
 * 前后台切换：1 回到前台，0 进入后台
 */
public class EventBackGround {

    private int type;

    public EventBackGround(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
