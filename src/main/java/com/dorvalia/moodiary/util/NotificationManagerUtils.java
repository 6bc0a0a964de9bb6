/*
 * Posts the app's single reminder notification through the application context. It makes sure the
 * channel exists, builds a notification titled with the app name, and attaches a tap action that
 * opens the app's launch activity. Every post uses the same NOTICE_ID, so a new reminder replaces
 * one still showing instead of adding another.
 */
package com.dorvalia.moodiary.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.R;

/**
 * 每日提醒通知
 */
public class NotificationManagerUtils {

    private static final String CHANNEL_ID = "moodiary_notice";
    private static final int NOTICE_ID = 1;

    public static void startNotificationManager(String msg, int smallIcon) {
        Context context = MyApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on; creating a channel that already exists with this id
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launch activity gives null here, and the notification is then posted
        // without a tap action.
        if (launch != null) {
            // FLAG_IMMUTABLE exists from API 23 on; older versions get no flags.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags));
        }
        manager.notify(NOTICE_ID, builder.build());
    }
}
