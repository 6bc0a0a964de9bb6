/*
 * Hosts the four-tab main screen. init maps each MainTabBtn to a fragment class and switches them
 * into mainContent through changeTabs, keeping the returned tab in currentTab. It also runs a
 * notice check and ad, push and switch setup. While resumed, a minute-tick receiver rechecks
 * whether the current HH:mm equals the notice time in AppConfig, and if so posts an event and a
 * notification. EventBus handlers return to the first tab after a diary is added, possibly
 * offering a rating dialog, and show the lock dialog on a background event. The activity also
 * handles double-back-to-exit, shows a lock dialog on first window focus, and opens a file picked
 * through the system.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.dtbus.ggs.KGSManager;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.RateBean;
import com.dorvalia.moodiary.event.EventBackGround;
import com.dorvalia.moodiary.event.EventNoticeTime;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.service.ScreenBroadcastReceiver;
import com.dorvalia.moodiary.service.SystemTimeReceiver;
import com.dorvalia.moodiary.util.DialogUtil;
import com.dorvalia.moodiary.util.FileUtil;
import com.dorvalia.moodiary.util.LanguageUtils;
import com.dorvalia.moodiary.util.LogUtil;
import com.dorvalia.moodiary.util.NotificationManagerUtils;
import com.dorvalia.moodiary.util.SystemUtil;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.util.ToastUtil;
import com.dorvalia.moodiary.view.activity.base.BaseActivity;
import com.dorvalia.moodiary.view.activity.base.BaseTabActivity;
import com.dorvalia.moodiary.view.activity.helper.ActivityManager;
import com.dorvalia.moodiary.view.fragment.Fragment1_1;
import com.dorvalia.moodiary.view.fragment.Fragment2;
import com.dorvalia.moodiary.view.fragment.Fragment3;
import com.dorvalia.moodiary.view.fragment.Fragment4;
import com.dorvalia.moodiary.widght.MainTabBtn;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseTabActivity {

    private MainTabBtn mt1, mt2, mt3, mt4, currentTab;
    private ImageView ivAdd;
    private FrameLayout mainContent;
    private RelativeLayout rlAll;

    /**
     * 用来判断点击两次返回2秒内是否退出
     */
    private long backTime = 0l;
    /**
     * The exit window in milliseconds between two back presses.
     */
    private static final int QUIT_TIME_LENGTH = 2000;

    // 广播接收者
    private ScreenBroadcastReceiver screenBroadcastReceiver;
    private SystemTimeReceiver systemTimeReceiver;
    /**
     * Cleared on the first window focus, so the lock dialog from onWindowFocusChanged appears once
     * per activity instance.
     */
    private boolean isFirstResume = true;
    /**
     * True while checkDateNotice runs. The minute callback skips its check while it is set.
     */
    private boolean isCheckingNoticeRecord;
    private boolean showPin;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected Context getContext() {
        return MainActivity.this;
    }

    @Override
    protected void init() {
        mt1 = findViewById(R.id.mt1);
        mt2 = findViewById(R.id.mt2);
        mt3 = findViewById(R.id.mt3);
        mt4 = findViewById(R.id.mt4);
        ivAdd = findViewById(R.id.ivAdd);
        mainContent = findViewById(R.id.mainContent);
        rlAll = findViewById(R.id.rlAll);
        mt1.setmClass(Fragment1_1.class);
        mt2.setmClass(Fragment2.class);
        mt3.setmClass(Fragment3.class);
        mt4.setmClass(Fragment4.class);

        // On this first switch currentTab is still null. changeTabs returns the tab now shown, and
        // that value becomes currentTab for the next switch.
        clearTabs();
        currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectTo(ActivityAddDiary.class);
            }
        });
        mt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
            }
        });
        mt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt2, R.id.mainContent);
            }
        });
        mt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt3, R.id.mainContent);
            }
        });
        mt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt4, R.id.mainContent);
            }
        });

        // Checks once at startup, so a notice due this minute fires without waiting for the first
        // tick.
        checkDateNotice(true);

        getAdConfig();

        //推送
        getPushConfig();

        initKGS();

    }

    private void initKGS() {
        String channel = SystemUtil.getUMChannelName(this);
        // When no channel name is found, a fixed fallback channel is used. Objects.requireNonNull
        // throws if the package name is null.
        if (channel == null) {
            channel = "111";
        }
        KGSManager kgsManager = new KGSManager(this,
                Objects.requireNonNull(SystemUtil.getPackageName(this)),
                channel,
                SystemUtil.getVersionCode(this));
        kgsManager.initSwitchState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This method runs on every focus gain, such as after dialogs close. The flag limits the
        // lock dialog to the first one.
        if (isFirstResume) {
            isFirstResume = false;
            // 获取密码
            DialogUtil.showLockDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // backTime starts at 0, so the first press always toasts. For example, a press at 10000 ms
        // sets backTime and toasts. A second press at 11500 ms is 1500 ms later, within 2000 ms,
        // so the activity finishes. A second press at 12500 ms instead toasts again and restarts
        // the window.
        if ((currentTime - backTime) > QUIT_TIME_LENGTH) {
            backTime = currentTime;
            ToastUtil.showToast(MainActivity.this, getResources().getString(R.string.toast_str5));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver for ACTION_TIME_TICK is registered on each resume, so minute checks
        // happen only in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        systemTimeReceiver = new SystemTimeReceiver();
        systemTimeReceiver.setiSystemTimeReceive(new SystemTimeReceiver.ISystemTimeReceive() {
            @Override
            public void onMinute(int minute) {
                if (!isCheckingNoticeRecord) {
                    checkDateNotice(true);
                }
            }

            @Override
            public void onHour(int minute) {
            }
        });
        registerReceiver(systemTimeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, which makes a new receiver each time.
        unregisterReceiver(systemTimeReceiver);
    }

    private void checkDateNotice(boolean isPost) {
        isCheckingNoticeRecord = true;
        // Formats the current time as HH:mm and parses it back, which drops the seconds and the
        // date, so it compares with the notice time parsed the same way. For example, 08:30:45
        // becomes 08:30 and matches a notice time of "08:30" for that whole minute.
        long currentTime = TimeUtil.stringToLong(new SimpleDateFormat("HH:mm").format(new Date()), "HH:mm");
        String noticeTime = AppConfig.getNoticeTime();
        if (currentTime == TimeUtil.stringToLong(noticeTime, "HH:mm")) {
            String noticeMessage = "您设定的每日提醒时间：" + noticeTime + "\n已经到了";
            // With isPost false only the notification is shown. Every caller shown passes true.
            if (isPost) {
                EventBus.getDefault().post(new EventNoticeTime(noticeMessage));
            }
            NotificationManagerUtils.startNotificationManager(noticeMessage, R.mipmap.ic_launcher);
        }
        isCheckingNoticeRecord = false;
    }


    public View getRootView() {
        return rlAll;
    }

    /**
     * Runs when a diary operation event is posted on the EventBus.
     */
    @Subscribe
    public void onEvent(EventOperateDiary eventOperateDiary) {
        if (eventOperateDiary.getType() == Constant.Defination.DIARY_ADD) {
            //改变到第一个
            currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
            RateBean rateBean = AppConfig.getLastRateShow();
            long needWaitTime;
            // After the rating dialog was closed, it waits two days (172,800,000 ms) before asking
            // again; otherwise it waits one day (86,400,000 ms). The dialog shows when at least
            // that long has passed since the last rating time.
            if (rateBean.getClickType() == Constant.Defination.RATE_CLOSE) {
                needWaitTime = 2 * 24 * 60 * 60 * 1000;
            } else {
                needWaitTime = 24 * 60 * 60 * 1000;
            }
            if (System.currentTimeMillis() - rateBean.getLastRateTime() >= needWaitTime) {
                //弹出评分框
                DialogUtil.showRateDialog(this);
            }
        }
    }

    @Subscribe
    public void onEvent(EventBackGround eventBackGround) {
        // Only type 1 acts. It shows the lock dialog on whichever activity is current, cast to
        // BaseActivity.
        if (eventBackGround.getType() == 1) {
            DialogUtil.showLockDialog((BaseActivity) ActivityManager.currentActivity());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.IntentKeys.IntentRequest.REQUEST_SYSTEM_PATH_OPEN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null && uri.getScheme() != null) {
                            // Keeps the last path segment with its leading slash, for example
                            // "/a.csv". It then rebuilds the path as external storage root,
                            // package name, then that segment. A path without a slash makes
                            // substring throw, and the catch below logs it.
                            String selectedFileName = uri.getPath();
                            selectedFileName = selectedFileName.substring(selectedFileName.lastIndexOf("/"));
                            selectedFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                    SystemUtil.getPackageName(this) + selectedFileName;
                            FileUtil.openFile(MainActivity.this, new File(selectedFileName));
                        }
                    } catch (Exception e) {
                        LogUtil.e(AppConfig.APP_TAG + "OPEN_CSV_ERR", e.toString());
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stores the system language from the incoming base context before MultiDex is installed.
        LanguageUtils.saveSystemCurrentLanguage(base);
        MultiDex.install(this);
    }

}
