/*
 * Adjusts the activity window's status bar: setLightMode adds the light-status-bar flag to the
 * decor view's existing flags so dark icons show, and setColor paints the bar with a colour
 * darkened by a black overlay of the given alpha. Below each method's API level the call does
 * nothing.
 */
package com.dorvalia.moodiary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtil {

    /** 状态栏深色图标（API 23 起） */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing into the current flags keeps any other system UI flags that are already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 同 setLightMode：浅色状态栏配深色图标 */
    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    /**
     * 设置状态栏颜色，alpha 为叠加的黑色遮罩透明度（0 为原色）
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window draws the bar colour only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // translucent status cleared.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateColor(color, alpha));
        }
    }

    private static int calculateColor(int color, int alpha) {
        // a is the share of the colour that is kept: alpha 0 keeps it, and 255 gives black. For
        // example, alpha 51 gives a = 0.8, so a red of 200 becomes 160.5, which truncates to 160.
        // The input colour's own alpha is dropped and the result is opaque.
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
