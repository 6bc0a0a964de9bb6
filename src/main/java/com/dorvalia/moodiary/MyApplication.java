/*
 * Application subclass that sets up process-wide state in onCreate. It stores itself as the static
 * context, pre-initialises Umeng and WeChat, measures the screen and seeds the option tables in
 * the database. It then registers two lifecycle listeners. The first reacts to the app moving
 * between foreground and background by refreshing VIP status, updating AppConfig's hidden flag,
 * posting EventBackGround and possibly opening a full-screen ad activity; the second toggles
 * FLAG_SECURE on each activity by the PIN setting. It also runs a one-second verification-code
 * countdown on a Timer, reported to one registered callback and over EventBus.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.dtbus.ggs.KGSManager;
import com.dorvalia.moodiary.constants.UMConstants;
import com.dorvalia.moodiary.db.DaoManager;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.event.EventBackGround;
import com.dorvalia.moodiary.event.EventVerifyCountDown;
import com.dorvalia.moodiary.gen.BehaviorOptionBeanDao;
import com.dorvalia.moodiary.gen.MoodOptionBeanDao;
import com.dorvalia.moodiary.gen.WeatherOptionBeanDao;
import com.dorvalia.moodiary.util.LanguageUtils;
import com.dorvalia.moodiary.util.SystemUtil;
import com.dorvalia.moodiary.util.ToastUtil;
import com.dorvalia.moodiary.util.UMUtils;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.util.wxutil.WxLogin;
import com.dorvalia.moodiary.view.activity.ActivityLaunch;
import com.dorvalia.moodiary.view.activity.ActivitySplashFetch;
import com.dorvalia.moodiary.view.activity.FetchADActivity;
import com.dorvalia.moodiary.view.activity.helper.ActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    /**
     * Set to this instance first thing in onCreate; getContext casts it back, so it is null until
     * then.
     */
    private static Context context;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Seconds left on the verification countdown, shared by every caller; a value equal to
     * VERIFY_CODE_TIME means no countdown is running.
     */
    public static int verifyCountDown = AppConfig.VERIFY_CODE_TIME;

    /**
     * Single listener for countdown ticks; setCallBack replaces any earlier one, and it is invoked
     * on the Timer's background thread.
     */
    private IVerifyCountDown callBack;

    /**
     * Non-null while a countdown is scheduled; the task clears it once the count reaches zero.
     */
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before preInitUM, which passes getContext() to WxLogin.
        context = this;
        preInitUM();
        ToastUtil.init(this);
        initScreen();
        initDbData();

        // 前后台
        ActivityManager.OnAppStatusListener onAppStatusListener = new ActivityManager.OnAppStatusListener() {
            @Override
            public void onFront(Activity activity) {
                // Refreshes VIP status without a result callback each time the app comes to the
                // front.
                VipManager.getInstance().queryVipStatus(null);
                AppConfig.setIsHide(false);
                // Subscribers receive 1 for foreground and 0 for background.
                EventBus.getDefault().post(new EventBackGround(1));
                showFetchAD(activity);
            }

            @Override
            public void onBack(Activity activity) {
                AppConfig.setIsHide(true);
                EventBus.getDefault().post(new EventBackGround(0));
            }
        };
        registerActivityLifecycleCallbacks(ActivityManager.getActivityLifecycleCallbacks(onAppStatusListener));

        // 反射
        try {
            // Stops the finalizer watchdog daemon by reflection, fetching its static INSTANCE and
            // invoking the stop() declared on its superclass. Any failure, such as those members
            // not existing on a runtime, is caught and printed so startup continues.
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 屏幕截屏保护
        initAppStayTime();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before onCreate, so the secondary dex files are in place before any SDK class loads.
        MultiDex.install(this);
    }

    /**
     * Weather options are wiped and reinserted from resources on every launch, while mood and
     * behavior options are seeded only when their table is empty, so stored rows of those two
     * survive restarts. Each TypedArray obtained here is recycled exactly once: the current one
     * before a new one replaces it, and the last one at the end.
     */
    private void initDbData(){
        WeatherOptionBeanDao weatherOptionBeanDao = DaoManager.getInstance().getmDaoSession().getWeatherOptionBeanDao();
        weatherOptionBeanDao.deleteAll();
        // Icon arrays must have at least as many entries as their name arrays; getResourceId
        // returns 0 for an entry that is not a resource.
        TypedArray layoutLogos = getResources().obtainTypedArray(R.array.weather_res);
        String[] names = getResources().getStringArray(R.array.weather);
        for (int i = 0; i < names.length; i++) {
            // The drawable's resource name fills both icon fields, followed by the display name.
            WeatherOptionBean weatherOptionBean = new WeatherOptionBean(SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),names[i]);
            weatherOptionBeanDao.insert(weatherOptionBean);
        }

        MoodOptionBeanDao moodOptionBeanDao = DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao();
        List<MoodOptionBean> moodOptionBeans = moodOptionBeanDao.queryBuilder().list();
        if(moodOptionBeans.size() == 0){
            moodOptionBeanDao.deleteAll();
            layoutLogos.recycle();
            layoutLogos = getResources().obtainTypedArray(R.array.mood_res);
            names = getResources().getStringArray(R.array.mood);
            // mood_value must be at least as long as mood, or values[i] throws.
            int[] values = getResources().getIntArray(R.array.mood_value);
            for (int i = 0; i < names.length; i++) {
                MoodOptionBean moodOptionBean = new MoodOptionBean(SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),names[i],values[i],"no");
                moodOptionBeanDao.insert(moodOptionBean);
            }
        }

        BehaviorOptionBeanDao behaviorOptionBeanDao = DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao();
        List<BehaviorOptionBean> behaviorOptionBeans = behaviorOptionBeanDao.queryBuilder().list();
        if(behaviorOptionBeans.size() == 0){
            behaviorOptionBeanDao.deleteAll();
            layoutLogos.recycle();
            layoutLogos = getResources().obtainTypedArray(R.array.behavior_res_svg);
            names = getResources().getStringArray(R.array.behavior);
            for (int i = 0; i < names.length; i++) {
                BehaviorOptionBean behaviorOptionBean = new BehaviorOptionBean(SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),SystemUtil.getDrawableResourceNameById(layoutLogos.getResourceId(i, 0)),names[i],"no");
                behaviorOptionBeanDao.insert(behaviorOptionBean);
            }
        }

        layoutLogos.recycle();
    }

    /**
     * Reads the Umeng channel and pre-initialises Umeng with UM_KEY; WxLogin receives
     * getContext(), which is null unless context has already been set.
     */
    public static void preInitUM() {
        // 获取友盟渠道
        String umengChannel = UMUtils.getUmengChannel(Utils.getApp());
        // 友盟预初始化
        UMConfigure.preInit(Utils.getApp(), UMConstants.UM_KEY, umengChannel);
        // 初始化微信
        WxLogin.initWx(getContext());
    }

    /**
     * Opens the splash-fetch screen for non-VIP users when the activity is not ActivityLaunch and
     * the app stayed hidden at least getHideDuration() ms. For example, hide time 10000, duration
     * 5000 and now 16000 give 6000 >= 5000, so it opens.
     */
    private void showSpDialog(Activity activity){
        if(VipManager.getInstance().hasVip())
            return;
        if(!activity.getClass().getName().equals(ActivityLaunch.class.getName())) {
            if(System.currentTimeMillis() - AppConfig.getHideTime() >= AppConfig.getHideDuration()){
                ActivitySplashFetch.actionStart(activity);
            }
        }
    }

    /**
     * Same checks as showSpDialog plus KGSManager's status for GDT; only when all pass is
     * FetchADActivity started from the activity that came to the front.
     */
    private void showFetchAD(Activity activity){
        if(VipManager.getInstance().hasVip())
            return;
        if(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGDT(), Utils.getApp())){
            if(!activity.getClass().getName().equals(ActivityLaunch.class.getName())) {
                if(System.currentTimeMillis() - AppConfig.getHideTime() >= AppConfig.getHideDuration()){
                    FetchADActivity.actionStart(activity);
                }
            }
        }
    }

    /**
     * If a count is already running, the callback only gets the current value and no second timer
     * starts. Otherwise a Timer ticks every 1000 ms with no initial delay. With VERIFY_CODE_TIME
     * of 3, ticks report 2, 1, 0; at 0 the value resets to 3, countDownFinish fires and the timer
     * is cancelled and cleared.
     */
    public void startCountDown() {
        if (isVerifyCountDowning()) {
            if(callBack!=null)
                callBack.countingDown(verifyCountDown);
            return;
        }
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    verifyCountDown--;
                    if(callBack!=null)
                        callBack.countingDown(verifyCountDown);
                    // Posted on every tick, with or without a callback, so EventBus subscribers
                    // can follow the count.
                    EventBus.getDefault().post(new EventVerifyCountDown(verifyCountDown));
                    if (verifyCountDown <= 0) {
                        // Reset before countDownFinish, so isVerifyCountDowning already reports
                        // false inside that callback.
                        verifyCountDown = AppConfig.VERIFY_CODE_TIME;
                        if(callBack!=null)
                            callBack.countDownFinish();
                        cancel();
                        timer.cancel();
                        timer = null;
                    }
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * True from the first tick until the reset at zero.
     */
    public boolean isVerifyCountDowning() {
        if (verifyCountDown != AppConfig.VERIFY_CODE_TIME)
            return true;
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands the new configuration to LanguageUtils after the framework has applied it.
        LanguageUtils.onConfigurationChanged(this);
    }

    /**
     * Reads the default display's width and height in pixels, once during onCreate.
     */
    private void initScreen(){
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setScreenWidth(screenWidth);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        setScreenHeight(screenHeight);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        MyApplication.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        MyApplication.screenHeight = screenHeight;
    }

    public static MyApplication getContext(){
        return (MyApplication) context;
    }

    public IVerifyCountDown getCallBack() {
        return callBack;
    }

    public void setCallBack(IVerifyCountDown callBack) {
        this.callBack = callBack;
    }

    /**
     * countingDown receives the seconds left after each tick, or the current value on a repeated
     * start; countDownFinish follows the reset at zero.
     */
    public interface IVerifyCountDown{
        void countingDown(int num);
        void countDownFinish();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 屏幕截屏保护
     */
    public void initAppStayTime() {
        // FLAG_SECURE blocks screenshots and hides window content in previews while set. It is set
        // or cleared from AppConfig.isPINOpen() on both start and stop, so a PIN setting changed
        // while an activity was visible takes effect as the activity leaves the screen.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (AppConfig.isPINOpen()) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (AppConfig.isPINOpen()) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }
}
