/*
 * Drives MainActivity under Robolectric to check several behaviours: tab switching, closing on a
 * double back press, the daily reminder on the minute tick, the PIN lock, the rate dialog after a
 * diary add, the hot start ad on return from background, opening a picked file, and
 * MyApplication's verification countdown. Each test starts the screen through startMain, which
 * keeps the ActivityController in the controller field. Later steps pause, stop, restart and
 * resume that same instance through it. Events posted on the default EventBus take the place of
 * other screens' work, and the Recorder subscriber collects what the app posts back. The idle,
 * waitFor, texts and server members come from AppTest.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorvalia.moodiary.db.bean.RateBean;
import com.dorvalia.moodiary.event.EventBackGround;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.event.EventVerifyCountDown;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.activity.ActivityLaunch;
import com.dorvalia.moodiary.view.activity.FetchADActivity;
import com.dorvalia.moodiary.view.activity.MainActivity;
import com.dorvalia.moodiary.view.fragment.Fragment1_1;
import com.dorvalia.moodiary.view.fragment.Fragment2;
import com.dorvalia.moodiary.view.fragment.Fragment3;
import com.dorvalia.moodiary.view.fragment.Fragment4;
import com.dtbus.ggs.KGSManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs and what MyApplication does around it. */
public class MainScreenTest extends AppTest {

    /**
     * One hour in milliseconds. The rate tests subtract multiples of it from now to age the last
     * rate record, and the reminder test adds it to get a time one hour away.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Set by startMain and replaced in the PIN test. Lifecycle steps go through it rather than
     * through the activity, so the same MainActivity instance is paused and resumed.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup() runs the activity through create, start and resume and makes it visible. idle() then
     * drains the main looper, so posted work such as the first fragment transaction has run before
     * the activity is returned.
     */
    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The fragment the main screen shows (the only one attached). */
    private static Fragment shown(MainActivity main) {
        // The count check requires that switching tabs leaves exactly one fragment attached. The
        // parent check ties that fragment's view to the mainContent container rather than to some
        // other host.
        List<Fragment> attached = main.getSupportFragmentManager().getFragments();
        assertEquals(1, attached.size());
        assertSame(main.findViewById(R.id.mainContent), attached.get(0).getView().getParent());
        return attached.get(0);
    }

    /**
     * Masks FLAG_SECURE out of the window's layout flags; the flag keeps the window out of
     * screenshots and recent-apps previews.
     */
    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * getLatestDialog still returns a dialog after it is dismissed, so the isShowing check turns a
     * dismissed dialog into null. Callers read null as no dialog on screen.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void tabsSwitchFragmentsAndKeepThem() {
        MainActivity main = startMain();
        Fragment first = shown(main);
        assertTrue(first instanceof Fragment1_1);
        int[] tabs = {R.id.mt2, R.id.mt3, R.id.mt4};
        Class<?>[] classes = {Fragment2.class, Fragment3.class, Fragment4.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(classes[i], shown(main).getClass());
        }
        main.findViewById(R.id.mt1).performClick();
        idle();
        assertSame(first, shown(main));
    }

    @Test
    public void backTwiceClosesTheApp() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_str5), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void timeTickAtReminderMinuteShowsNoticeAndNotification() throws Exception {
        MainActivity main = startMain();
        // Waits while the wall clock is in the last five seconds of a minute. This keeps the HH:mm
        // strings formatted from now below equal to the minute the app reads when it handles the
        // tick.
        while (LocalTime.now().getSecond() >= 55) {
            Thread.sleep(500);
        }
        Date now = new Date();
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // A reminder one hour ahead cannot match the current minute, so the first tick must show
        // neither a dialog nor a notification.
        SharedPreferenceUtil.setParam("sp_notice_time", new SimpleDateFormat("HH:mm").format(new Date(now.getTime() + HOUR)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertNull(showingDialog());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A pause lets the minute receiver go, and the next resume registers it again: one receiver.
        controller.pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_TIME_TICK)).count());
        // Setting the reminder to the current minute makes the next tick match. The message built
        // below must equal both the dialog's text and the notification's EXTRA_TEXT.
        String time = new SimpleDateFormat("HH:mm").format(now);
        SharedPreferenceUtil.setParam("sp_notice_time", time);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        String message = "您设定的每日提醒时间：" + time + "\n已经到了";
        // getShownDialogs counts every dialog shown during the test. Exactly one therefore also
        // proves that the earlier, non-matching tick showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(texts(showingDialog().getWindow().getDecorView()).contains(message));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(message, posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pinLockOnFirstFocusAndOnEveryReturn() throws Exception {
        // Without a saved PIN the screen shows no lock dialog and does not set FLAG_SECURE. This
        // first activity is destroyed before the PIN case begins.
        MainActivity plain = startMain();
        assertNull(showingDialog());
        assertFalse(secure(plain));
        controller.pause().stop().destroy();

        // With a PIN saved and sp_first_launch set to 1, ActivityLaunch is started from the
        // launcher intent. After one second of looper time it must have started MainActivity, and
        // its own window must already be secure.
        SharedPreferenceUtil.setParam("sp_pin", "1234");
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<ActivityLaunch> launchController = Robolectric.buildActivity(ActivityLaunch.class, launcher).setup();
        ActivityLaunch launch = launchController.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(secure(launch));
        // MainActivity is built from the intent that ActivityLaunch started. After setup it is
        // secure but shows no lock, because the lock appears only once the window gains focus.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        launchController.pause().stop().destroy();
        MainActivity main = controller.get();
        assertTrue(secure(main));
        assertNull(showingDialog());
        controller.windowFocusChanged(true);
        Dialog lock = showingDialog();
        EditText pin = lock.findViewById(R.id.etPin);
        // A wrong PIN keeps the dialog open and toasts dialog_lock_wrong. The saved 1234 closes
        // it.
        pin.setText("0000");
        lock.findViewById(R.id.tvSure).performClick();
        assertTrue(lock.isShowing());
        assertEquals(main.getString(R.string.dialog_lock_wrong), ShadowToast.getTextOfLatestToast());
        pin.setText("1234");
        lock.findViewById(R.id.tvSure).performClick();
        assertFalse(lock.isShowing());

        // Stopping and restarting the same activity must show a new lock dialog, not the dismissed
        // one. So the lock returns on every return from background, not only on first focus.
        controller.pause().stop();
        controller.restart().resume();
        idle();
        assertTrue(showingDialog() != null && showingDialog() != lock);
    }

    @Test
    public void addedDiaryShowsRateDialogWhenDue() {
        MainActivity main = startMain();
        main.findViewById(R.id.mt2).performClick();
        idle();
        EventBus.getDefault().post(new EventOperateDiary());
        idle();
        assertTrue(shown(main) instanceof Fragment1_1);
        Dialog rate = showingDialog();
        assertTrue(texts(rate.getWindow().getDecorView()).contains(main.getString(R.string.dialog_rate_msg)));
        long before = System.currentTimeMillis();
        rate.findViewById(R.id.tvCancel).performClick();
        RateBean saved = AppConfig.getLastRateShow();
        assertEquals(Constant.Defination.RATE_CLOSE, saved.getClickType());
        assertTrue(saved.getLastRateTime() >= before);
    }

    /** Closed: two days' wait; rated: one day; a diary event that is not an add never asks. */
    @Test
    public void rateWaitDependsOnLastChoice() {
        startMain();
        // Each case pairs a last choice with its age and the expected result. Closed 36 h ago is
        // inside the two-day wait, while closed 49 h ago is past it. Type 1, the value the sure
        // button saves, at 23 h is inside one day and at 25 h is past it.
        int[] types = {Constant.Defination.RATE_CLOSE, Constant.Defination.RATE_CLOSE, 1, 1};
        long[] ago = {36 * HOUR, 49 * HOUR, 23 * HOUR, 25 * HOUR};
        boolean[] shows = {false, true, false, true};
        for (int i = 0; i < types.length; i++) {
            RateBean bean = new RateBean();
            bean.setClickType(types[i]);
            bean.setLastRateTime(System.currentTimeMillis() - ago[i]);
            AppConfig.setLastRateShow(bean);
            // The dated event is posted before the no-argument add event. In the cases that expect
            // no dialog, this also shows that the dated event never opens one.
            EventBus.getDefault().post(new EventOperateDiary(new Date()));
            EventBus.getDefault().post(new EventOperateDiary());
            Dialog rate = showingDialog();
            assertEquals("case " + i, shows[i], rate != null);
            // Sure must save click type 1 and dismiss the dialog. Case 1 shows a dialog and case 2
            // expects none, so a dialog left showing would fail case 2.
            if (rate != null) {
                rate.findViewById(R.id.tvSure).performClick();
                assertEquals(1, AppConfig.getLastRateShow().getClickType());
            }
        }
    }

    @Test
    public void backgroundAndReturnOpensHotStartAdOnlyWhenDue() throws Exception {
        Recorder recorder = new Recorder();
        // 1 ms is a value the app's ad config fetch replaces. Waiting for 30 * 1000 makes sure the
        // fetched config is in place before the background checks.
        AppConfig.setHideDuration(1);
        startMain();
        waitFor(() -> AppConfig.getHideDuration() == 30 * 1000);
        EventBus.getDefault().register(recorder);
        // Turns on KGSManager's status for getGDT(). The three away periods below then change one
        // condition at a time: first VIP, then this status, then neither.
        KGSManager.Companion.setKGStatus(KGSManager.Companion.getGDT(), true);

        // Stopping records the hide time. The resume must post EventBackGround types 0 and then 1.
        // It must start no ad activity, because the time away is far below the 30 s hide duration.
        long before = System.currentTimeMillis();
        controller.pause().stop();
        assertTrue(AppConfig.getHideTime() >= before);
        server.setPaid(true);
        controller.restart().resume();

        assertEquals(Arrays.asList(0, 1), recorder.types);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The resume also queried VIP status, and with the server set to paid, VIP ends up on.
        waitFor(() -> VipManager.getInstance().hasVip());

        // With a 300 ms threshold and 400 ms away, time no longer blocks the ad. The first return
        // finds VIP still on from the last query, so no ad. With the status off there is still no
        // ad. With VIP off and the status on, FetchADActivity starts.
        AppConfig.setHideDuration(300);
        server.setPaid(false);
        awayFor(400);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> !VipManager.getInstance().hasVip());

        KGSManager.Companion.setKGStatus(KGSManager.Companion.getGDT(), false);
        awayFor(400);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        KGSManager.Companion.setKGStatus(KGSManager.Companion.getGDT(), true);
        awayFor(400);
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FetchADActivity.class.getName(), ad.getComponent().getClassName());
    }

    /**
     * Sleeps on the real clock, not the looper clock, because the hide time taken on stop is
     * wall-clock milliseconds, as the hide-time assertion shows.
     */
    private void awayFor(long ms) throws InterruptedException {
        controller.pause().stop();
        Thread.sleep(ms);
        controller.restart().resume();
    }

    @Test
    public void pickedFileIsOpened() {
        // The result for REQUEST_SYSTEM_PATH_OPEN keeps only the picked file's name. The VIEW
        // intent must point at that name inside a folder named after the package under external
        // storage: /export/diary.csv becomes <storage>/<package>/diary.csv.
        MainActivity main = startMain();
        Intent picked = new Intent().setData(Uri.parse("content://files/export/diary.csv"));
        main.onActivityResult(Constant.IntentKeys.IntentRequest.REQUEST_SYSTEM_PATH_OPEN, Activity.RESULT_OK, picked);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + main.getPackageName() + "/diary.csv", view.getData().getPath());
    }

    @Test
    public void countDownReportsEachSecondThenFinishes() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        List<Integer> reported = new CopyOnWriteArrayList<>();
        List<Boolean> finished = new CopyOnWriteArrayList<>();
        app.setCallBack(new MyApplication.IVerifyCountDown() {
            @Override
            public void countingDown(int num) {
                reported.add(num);
            }

            @Override
            public void countDownFinish() {
                finished.add(app.isVerifyCountDowning());
            }
        });
        // A second call while already counting does not restart from 59. It calls countingDown
        // once with the current 58, and posts no EventVerifyCountDown, as the recorder's list
        // below shows.
        app.startCountDown();
        waitFor(() -> reported.size() == 2);
        app.startCountDown();
        assertEquals(Arrays.asList(59, 58, 58), reported);
        // The app's own shared counter, lowered so that the count ends within two more ticks.
        MyApplication.verifyCountDown = 2;
        // After the lowering, the ticks report 1 and 0. countDownFinish runs once with
        // isVerifyCountDowning already false, and verifyCountDown is back at VERIFY_CODE_TIME,
        // ready for the next start.
        waitFor(() -> !finished.isEmpty());
        assertEquals(Arrays.asList(59, 58, 58, 1, 0), reported);
        assertEquals(Arrays.asList(59, 58, 1, 0), recorder.counts);
        assertEquals(Collections.singletonList(false), finished);
        assertEquals(AppConfig.VERIFY_CODE_TIME, MyApplication.verifyCountDown);
    }

    /**
     * Registered on the default EventBus by the tests that need it. Copy-on-write lists let the
     * test thread read values that subscriber calls append, whichever thread posted them.
     */
    public static class Recorder {
        final List<Integer> types = new CopyOnWriteArrayList<>();
        final List<Integer> counts = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(EventBackGround event) {
            types.add(event.getType());
        }

        @Subscribe
        public void onEvent(EventVerifyCountDown event) {
            counts.add(event.getCount());
        }
    }
}
