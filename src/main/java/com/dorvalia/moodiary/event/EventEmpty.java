package com.dorvalia.moodiary.event;

/**
 * 空事件，让基类总有一个 @Subscribe 方法
 */
public class EventEmpty {
}
