/*
 * Tests the start from the launcher: on the first start an agreement dialog appears. Accepting it
 * ends on MainActivity with tab one selected, declining exits with status 0, and a later start
 * skips the dialog.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.view.activity.ActivityLaunch;
import com.dorvalia.moodiary.view.activity.MainActivity;
import com.dorvalia.moodiary.view.fragment.Fragment1_1;
import com.dorvalia.moodiary.widght.MainTabBtn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start: ActivityLaunch from the launcher intent, the agreement, then MainActivity. */
public class LaunchTest extends AppTest {

    private static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(ActivityLaunch.class, launcher).setup().get();
    }

    /** Runs the splash stand-in's answer and the 500 ms delay, then opens what was started. */
    private static MainActivity toMain(Activity launch) {
        // idle() runs work already posted. The 600 ms that follow pass the 500 ms delay with room
        // to spare.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // MainActivity is built from the very intent the launch started.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAcceptsAgreementAndEndsOnTabOne() {
        Activity launch = launch();
        // getLatestDialog is null when no dialog was shown, which secondStartGoesStraightOn relies
        // on.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("同意"));

        agreement.findViewById(R.id.tvSure).performClick();
        // Accepting clears the first-start flag before anything else is started.
        assertFalse(AppConfig.isFirstStart());
        MainActivity main = toMain(launch);
        MainTabBtn tab1 = main.findViewById(R.id.mt1);
        assertTrue(tab1.isSelected());
        assertTrue(tab1.getmFragment() instanceof Fragment1_1);
        assertTrue(tab1.getmFragment().isVisible());
    }

    @Test
    public void declineClosesTheApp() {
        Activity launch = launch();
        SecurityManager before = System.getSecurityManager();
        // Throwing in checkExit turns System.exit into an exception whose message carries the
        // status. checkPermission is left empty so that nothing else is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
            fail("the app stayed open");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining leaves the first-start flag set and starts no other screen.
        assertTrue(AppConfig.isFirstStart());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void secondStartGoesStraightOn() {
        // Stored as 1, the agreement counts as accepted, so no dialog is shown.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        Activity launch = launch();
        assertNull(ShadowDialog.getLatestDialog());
        toMain(launch);
    }
}
