/*
 * Shows short toasts through the application context. The one-argument overload uses the
 * Application given to init, and before init it silently shows nothing.
 */
package com.dorvalia.moodiary.util;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void showToast(String msg) {
        showToast(application, msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
