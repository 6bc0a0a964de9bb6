/*
 * Bridges a system broadcast to the app's event bus. The receiver keeps no state, ignores every
 * action except screen-off, and posts a fresh EventLock to the default EventBus for whichever
 * subscribers are registered.
 */
package com.dorvalia.moodiary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.moodiary.event.EventLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 屏幕广播：锁屏（ACTION_SCREEN_OFF）时发出 EventLock
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action is simply ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            EventBus.getDefault().post(new EventLock());
        }
    }
}
