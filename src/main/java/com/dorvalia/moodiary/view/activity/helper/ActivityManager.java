/*
 * Keeps a list of open activities in the order they were added. It also builds lifecycle callbacks
 * that drop destroyed activities from the list and report when the app comes to the foreground or
 * goes to the background. The list lives in one static instance, so removal and the front and back
 * events happen only once the callbacks are registered on the Application.
 */
package com.dorvalia.moodiary.view.activity.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：基类加入，销毁时由生命周期回调移除；回调同时统计已启动的页面数，判断前后台
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity again is ignored, so each one appears once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    private void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭所有页面 */
    public static void closeAllActivity() {
        // Walking a copy and clearing the list first means removals triggered by the finishing
        // activities cannot change the list being walked.
        List<Activity> list = new ArrayList<>(instance.activityList);
        instance.activityList.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 最上面一个未结束的页面，没有时为 null */
    public static Activity currentActivity() {
        // Walks from the newest entry down. It skips activities that are finishing or destroyed
        // but still listed because onActivityDestroyed has not run for them yet.
        for (int i = instance.activityList.size() - 1; i >= 0; i--) {
            Activity activity = instance.activityList.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(final OnAppStatusListener listener) {
        return new Application.ActivityLifecycleCallbacks() {
            // Counts activities started but not yet stopped across the whole app; each returned
            // callbacks object has its own counter.
            private int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Only the step from 0 to 1 reports onFront. Moving from one page to another
                // starts the new page before the old one stops, so the count goes 1, 2, 1 and no
                // front or back event fires.
                if (startedCount == 1 && listener != null) {
                    listener.onFront(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // A count of 0 means no activity is started any more, so the app has gone to the
                // background.
                if (startedCount == 0 && listener != null) {
                    listener.onBack(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                instance.removeActivity(activity);
            }
        };
    }

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }
}
