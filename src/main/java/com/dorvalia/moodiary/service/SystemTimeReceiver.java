/*
 * Relays the system's minute tick to one ISystemTimeReceive listener set through
 * setiSystemTimeReceive. Until a listener is set, ticks are dropped. The minute is read from the
 * device clock when the broadcast arrives, not from the intent.
 */
package com.dorvalia.moodiary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 系统时间广播（ACTION_TIME_TICK，每分钟一次）：每分钟回调 onMinute，整点再回调 onHour
 */
public class SystemTimeReceiver extends BroadcastReceiver {

    private ISystemTimeReceive iSystemTimeReceive;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_TIME_TICK.equals(intent.getAction()) || iSystemTimeReceive == null) {
            return;
        }
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        iSystemTimeReceive.onMinute(minute);
        // onHour fires only on the tick whose minute reads 0, right after onMinute for that tick,
        // and it receives that 0 as its argument.
        if (minute == 0) {
            iSystemTimeReceive.onHour(minute);
        }
    }

    public void setiSystemTimeReceive(ISystemTimeReceive iSystemTimeReceive) {
        this.iSystemTimeReceive = iSystemTimeReceive;
    }

    public interface ISystemTimeReceive {
        void onMinute(int minute);

        void onHour(int minute);
    }
}
