/*
 * Runs the startup sequence: on first launch an agreement dialog must be accepted before the SDKs
 * start, and declining ends the process. Once the SDKs load, VIP members go straight on while
 * others see a splash ad. Every route ends in doNext, which uses the mCanJump flag shared with
 * onResume and onPause so that a callback arriving while the screen is paused waits for the next
 * resume. The hop to MainActivity then waits 500 ms and is skipped if this activity is finishing.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.util.DialogUtil;
import com.dorvalia.moodiary.util.PermissionUtil;
import com.dorvalia.moodiary.util.SdkUtil;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.StatusBarUtil;
import com.dorvalia.moodiary.util.ToastUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.activity.helper.ActivityManager;
import com.dorvalia.moodiary.view.dialog.ICommonDialog;
import com.dorvalia.moodiary.widght.ViewSplash;

public class ActivityLaunch extends AppCompatActivity {

    private static final String TAG = "ActivityLaunch";
    private ViewSplash vSplash;

    /**
     * Gate read by doNext: set by onResume, by doNext itself and by an ad click, cleared by
     * onPause.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content out under a status bar made transparent on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);//沉浸式状态栏
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.activity_launch);
        vSplash = findViewById(R.id.vSplash);
        vSplash.setBottomLayoutGone();
        // A launcher MAIN intent arriving when this activity is not the task root means the app's
        // task already exists, so this extra copy closes instead of running the startup again.
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = getIntent().getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        showAgreement();
    }

    private void showAgreement(){
        // Accepting the agreement stores the first-launch key as 1 before the SDKs are started.
        if(AppConfig.isFirstStart()){
            DialogUtil.showAgreementDialog(this, new ICommonDialog() {
                @Override
                public void onSurePressed() {
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    initSdk();
                }

                @Override
                public void onCancelPressed() {
                    // Declining or closing the dialog closes every activity and ends the process.
                    ActivityManager.closeAllActivity();
                    System.exit(0);
                }

                @Override
                public void onClosePressed() {
                    ActivityManager.closeAllActivity();
                    System.exit(0);
                }
            });
        }else{
            initSdk();
        }
    }

    private void initSdk(){
        SdkUtil.getInstance(this).initAllSdks(new SdkUtil.ISdk() {
            @Override
            public void onLoadPre() {

            }

            @Override
            public void onLoadComplete() {
                // Only a completed load moves on to the splash step; a load error shows a toast
                // and exits.
                showSp();
            }

            @Override
            public void onLoadError() {
                ToastUtil.showToast("必要组件加载失败，请重新尝试！");
                ActivityManager.closeAllActivity();
                System.exit(0);
            }
        });

    }

    private void showSp() {
        // VIP members skip the ad, but still pass through doNext, so the mCanJump rules apply.
        if(VipManager.getInstance().hasVip()){
            doNext();
        }else{
            vSplash.showSplash(new SplashCallBack() {
                public void onLoad() {
                    AppConfig.setIsSplashOpen(true);
                    vSplash.setBottomLayoutGone();
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: ");
                    AppConfig.setIsSplashOpen(true);
                    doNext();
                }

                @Override
                public void onFailed() {
                    Log.d(TAG, "onFailed: ");
                    AppConfig.setIsSplashOpen(false);
                    doNext();
                }

                @Override
                public void onSkip() {
                    Log.d(TAG, "onSkip: ");
                    doNext();
                }

                @Override
                public void onClick() {
                    Log.d(TAG, "onClick: ");
                    // A click on the ad only sets the flag; the flow moves on from a later
                    // callback or from onResume.
                    mCanJump = true;
                }
            });
        }
    }

    /**
     * Example: a first call with mCanJump false only sets it to true and returns; the next
     * onResume sees true and calls doNext again, which now proceeds. A call made while the flag is
     * already true goes straight on.
     */
    private void doNext() {
        if (!mCanJump) {
            mCanJump = true;
            return;
        }
        checkPermission();
    }

    private void checkPermission() {
        // Both branches schedule the same 500 ms redirect, so the permission check does not change
        // what happens next.
        if (PermissionUtil.checkPermission(PermissionUtil.cardPermission)) {
            redirect2Main(500);
        } else {
            redirect2Main(500);
        }
    }

    private void redirect2Main(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isFinishing stops MainActivity from being started if this screen was closed
                // during the delay.
                if (!isFinishing()) redirect2Main();
            }
        }, delay);
    }

    private void redirect2Main() {
        final Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launch screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enters doNext only when the flag is already set, for example by a callback that
        // arrived while paused; setting it afterwards lets the next callback proceed.
        if (mCanJump) {
            doNext();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes any callback that arrives during the pause wait for onResume.
        mCanJump = false;
    }
}
