/*
 * Base screen for the app: onCreate runs a fixed sequence of status bar styling, keyboard pan
 * mode, inflating the subclass layout, EventBus registration, adding the screen to
 * ActivityManager, wiring an optional back button, and finally the subclass init(). The redirect
 * helpers build explicit intents, nest an optional Bundle under one extra key and play the fade
 * transition. getAdConfig and getPushConfig fetch server config, parse it with Gson and store
 * results in AppConfig. Each instance also receives EventBus events, and it keeps only uiMode from
 * AppCompat's override configuration.
 */
package com.dorvalia.moodiary.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.ConfigBean;
import com.dorvalia.moodiary.event.EventEmpty;
import com.dorvalia.moodiary.event.EventLock;
import com.dorvalia.moodiary.event.EventNoticeTime;
import com.dorvalia.moodiary.net.NetAddress;
import com.dorvalia.moodiary.net.NetCommonFunction;
import com.dorvalia.moodiary.util.StatusBarUtil;
import com.dorvalia.moodiary.util.SystemUtil;
import com.dorvalia.moodiary.view.activity.helper.ActivityManager;
import com.dorvalia.moodiary.view.dialog.DialogCommonNotice;
import com.dorvalia.moodiary.view.dialog.ICommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Found by R.id.ivBack in whatever layout the subclass supplies; stays null when that layout
     * has no such view.
     */
    private ImageView ivBack;

    /**收到锁屏事件时置为true*/
    private boolean showLock;

    /**
     * Per-instance guard so one EventNoticeTime dialog is open at a time; set before the dialog is
     * built and cleared by any of its three button callbacks.
     */
    private boolean isShowingNoticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView; false selects the branch that lays content out behind a
        // white status bar.
        setMainStyleStatusBar(false);

        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Layout must be inflated here so the findViewById below and the subclass init() can see
        // its views.
        setContentView(setLayout());
        // Paired with unregister in onDestroy; registration succeeds for every subclass because
        // this class declares @Subscribe methods.
        EventBus.getDefault().register(this);

        ActivityManager.getAppManager().addActivity(this);

        ivBack = findViewById(R.id.ivBack);
        if(ivBack != null){
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // back() is protected, so a subclass can override it to change what the back
                    // button does.
                    back();
                }
            });
        }
        // Called last, so subclass setup already has its views, EventBus registration and back
        // button in place.
        init();
    }

    /**
     * 获取布局id
     */
    protected abstract int setLayout();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 设置状态栏样式
     */
    protected void setMainStyleStatusBar(boolean isColor) {
        // false: API 21+ draws the layout under the status bar and colors it white directly, while
        // older APIs go through StatusBarUtil; true: StatusBarUtil sets white with the value 0 and
        // uses setStatusBarLightMode.
        if (!isColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps
                // the reported insets constant when system bars change.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.WHITE);
                StatusBarUtil.setLightMode(this);
            } else {
                // setStatusBarColor only exists from API 21, so older devices get the white color
                // through StatusBarUtil.
                StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                StatusBarUtil.setLightMode(this);
            }
        } else {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            StatusBarUtil.setStatusBarLightMode(this);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面跳转
     *
     * @param target
     */
    public void redirectTo(Class<? extends Activity> target) {
        // Shorthand chain: no finish and no bundle.
        redirectTo(target, false);
    }

    public void redirectTo(Class<? extends Activity> target, boolean isFinish) {
        redirectTo(target, isFinish, null);
    }

    /**
     * 页面跳转并销毁之前页面
     *
     * @param target
     */
    public void redirectTo(Class<? extends Activity> target, boolean isFinish, Bundle bundle) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, target);

        if (bundle != null) {
            // The whole bundle travels as one nested extra, so the target must read it back with
            // getBundleExtra under Constant.IntentKeys.BUNDLE.
            mIntent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }

        startActivity(mIntent);
        // finish comes after startActivity, so the new screen is already launching when this one
        // leaves the stack.
        if (isFinish) {
            finish();
        }

        // Called right after startActivity/finish, when overridePendingTransition applies to the
        // transition just started.
        setAnimationIn();
    }

    public void redirectToForResult(Class<? extends Activity> target, int requestCode) {
        redirectToForResult(target, null, requestCode);
    }

    public void redirectToForResult(Class<? extends Activity> target, Bundle bundle, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, target);

        if (bundle != null) {
            mIntent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }

        // requestCode comes back to this activity's onActivityResult when the target returns a
        // result.
        startActivityForResult(mIntent, requestCode, bundle);

        setAnimationIn();
    }

    /**
     * 设置进入动画
     */
    public void setAnimationIn() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 设置退出动画
     */
    public void setAnimationOut() {
        // Uses the same fade pair as setAnimationIn, so entering and leaving look alike.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 获取开屏广告时间
     */
    protected void getAdConfig() {
        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置开始==========================");

        // Asynchronous; the ad hide duration in AppConfig only changes if a valid reply arrives.
        NetCommonFunction.getConfig(NetAddress.AD_CONFIG, new NetCommonFunction.onResult() {
            @Override
            public void onSuccess(int code, String result) {
                try {
                    // Malformed JSON or a null result leads to an exception that is caught and
                    // logged, leaving AppConfig untouched.
                    ConfigBean.AdConfigBean adConfigBean = new Gson().fromJson(result, ConfigBean.AdConfigBean.class);
                    // Only code 200 with a non-null data block updates the duration.
                    if (adConfigBean.getCode() == 200 && adConfigBean.getData() != null) {
                        int time = adConfigBean.getData().getMoodiary();
                        // The server value is treated as seconds and stored as milliseconds, e.g.
                        // 3 becomes 3000.
                        AppConfig.setHideDuration(time * 1000);
                        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================time:" + time + "==========================");
                        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                    }
                } catch (Exception e) {
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置失败！==========================");
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================" + e.toString());
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================error:" + error + "==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
            }
        });
    }


    /**
     * 获取推送配置
     */
    protected void getPushConfig() {
        Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================获取配置开始==========================");

        String device = SystemUtil.getDeviceBrand();
        // Query built by plain concatenation, e.g. package a.b, version code 12, brand X gives
        // PUSH_CONFIG?bname=a.b&edition=12&cname=X.
        String apphost =NetAddress.PUSH_CONFIG+
                "?bname="+SystemUtil.getPackageName(this)+
                "&edition="+SystemUtil.getVersionCode(this)+
                "&cname="+device;
        Log.i(AppConfig.APP_TAG+"getPushConfig", "========================="+apphost+"==========================");
        NetCommonFunction.getPushConfig(apphost, new NetCommonFunction.onResult() {
            @Override
            public void onSuccess(int code, String result) {
                try {
                    ConfigBean.PushConfigBean pushConfigBean = new Gson().fromJson(result, ConfigBean.PushConfigBean.class);
                    // status 1 with data only triggers logging of the flag.
                    if (pushConfigBean.getStatus() == 1 && pushConfigBean.getData() != null) {
                        int isopen = pushConfigBean.getData().getFlag();
                        Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================flag:" + isopen + "==========================");
                        Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================获取配置结束==========================");
                    }
                    // Stored whatever the status, so readers of AppConfig's push config must check
                    // status and data themselves.
                    AppConfig.setPushConfig(pushConfigBean);
                } catch (Exception e) {
                    Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================获取配置失败！==========================");
                    Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================" + e.toString());
                    Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================获取配置结束==========================");
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================error:" + error + "==========================");
                Log.i(AppConfig.APP_TAG+"getPushConfig", "=========================获取配置结束==========================");
            }
        });
    }


    protected void back() {
        // finish first, then the transition, so the override applies to this exit.
        finish();
        setAnimationOut();
    }

    @Subscribe
    public void onEvent(EventLock lock) {
        showLock = true;
    }

    /**
     * Every registered BaseActivity receives this, and the guard is per instance; with the default
     * posting thread mode the handler runs on the poster's thread, which must be the main thread
     * to show a dialog.
     */
    @Subscribe
    public void onEvent(EventNoticeTime timeEvent) {
        if(isShowingNoticeDialog){
            return;
        }

        // Set before the dialog exists, so a second event arriving in between is dropped.
        isShowingNoticeDialog = true;

        DialogCommonNotice dialog = new DialogCommonNotice(this);
        dialog.setMsgTxt(timeEvent.getMsg());
        dialog.setiCommonDialog(new ICommonDialog() {
            @Override
            public void onSurePressed() {
                isShowingNoticeDialog = false;
            }

            @Override
            public void onCancelPressed() {
                isShowingNoticeDialog = false;
            }

            @Override
            public void onClosePressed() {
                isShowingNoticeDialog = false;
            }
        });
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if(!isFinishing()){
            dialog.show();
        }
    }

    /**
     * No-op: EventEmpty posts have no effect here unless a subclass overrides this.
     */
    @Subscribe
    public void onEvent(EventEmpty empty) {
    }

    /**
     * Rebuilds the override from the base context's current configuration and keeps only uiMode
     * from AppCompat, so night mode still applies while every other field follows the base
     * resources.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Saved first because setTo overwrites every field, uiMode included.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        // A null override is passed through unchanged.
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
