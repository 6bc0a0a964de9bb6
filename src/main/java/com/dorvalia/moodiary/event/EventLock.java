package com.dorvalia.moodiary.event;

/**
 * 锁屏事件
 */
public class EventLock {
}
