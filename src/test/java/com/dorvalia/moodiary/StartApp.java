/*
 * Starts a MoodiaryServer, points HttpManager at it through a system property, and launches
 * ActivityLaunch with the launcher intent under Robolectric. It then drains the main looper,
 * prints the activity's class and visible texts plus those of any showing dialog, and stops the
 * server.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.view.activity.ActivityLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MoodiaryServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the billing/config stand-in,
 * then the app as Android does (MyApplication, then ActivityLaunch from the launcher intent), and
 * prints the activity on screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; getUrl gives the address it actually bound.
        MoodiaryServer server = new MoodiaryServer(0);
        server.start();
        // Set before the activity is built, so every HTTP call made during launch goes to this
        // server.
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(ActivityLaunch.class, launcher).setup().get();
        // Runs everything queued on the main looper so far, including work posted by the launch
        // screen, before the screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Activity on screen: " + activity.getClass().getName());
        System.out.println("Texts: " + AppTest.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + AppTest.texts(dialog.getWindow().getDecorView()));
        }
        server.stop();
    }

}
