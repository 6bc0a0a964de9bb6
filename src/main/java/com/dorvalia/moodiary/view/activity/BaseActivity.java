/*
 * Gives every screen subclass the same setup. onCreate styles the status bar, sets pan soft-input
 * mode, inflates the layout id from setLayout, registers with EventBus and the activity manager,
 * then calls init before wiring an optional back button. Subclasses supply setLayout and init, and
 * init runs after setContentView so it can look up views. The navigation helpers build explicit
 * intents, put an optional Bundle under one shared key, and apply a fade transition. A notice-time
 * event shows one notice dialog at a time, guarded by a flag that the dialog's buttons clear.
 */
package com.dorvalia.moodiary.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.event.EventEmpty;
import com.dorvalia.moodiary.event.EventLock;
import com.dorvalia.moodiary.event.EventNoticeTime;
import com.dorvalia.moodiary.util.StatusBarUtil;
import com.dorvalia.moodiary.view.activity.helper.ActivityManager;
import com.dorvalia.moodiary.view.dialog.DialogCommonNotice;
import com.dorvalia.moodiary.view.dialog.ICommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set when a notice dialog is created and cleared by either dialog button, so notice events
     * that arrive while one is open are dropped.
     */
    private boolean isShowingNoticeDialog;
    private ImageView ivBack;
    /**
     * Set to true when an EventLock arrives; this class does not reset it.
     */
    private boolean showLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView with false, which gives a white status bar with light-mode
        // icons.
        setMainStyleStatusBar(false);
        //软键盘顶起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The layout must be in place before init and the ivBack lookup below, because both find
        // views in it.
        setContentView(setLayout());

        // Paired with unregister in onDestroy. EventBus needs the subscriber to have @Subscribe
        // methods, and the handlers below provide them.
        EventBus.getDefault().register(this);
        ActivityManager.getAppManager().addActivity(this);

        init();

        // ivBack is optional. Layouts without that id return null and get no listener.
        ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
    }

    /**
     * With false on Lollipop and later, the layout extends under the status bar through the
     * fullscreen and stable flags, and the bar is painted white. Older versions colour it white
     * through StatusBarUtil. With true, StatusBarUtil sets white and its status-bar light mode
     * instead. Every branch ends with a white bar.
     */
    protected void setMainStyleStatusBar(boolean showDark) {
        if (!showDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.WHITE);
                StatusBarUtil.setLightMode(this);
            } else {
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
        // Stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int setLayout();
    protected abstract void init();

    /**
     * @param pActivity
     *            需要跳转的activity
     */
    public void redirectTo(Class<? extends Activity> pActivity) {
        redirectTo(pActivity, false);
    }

    /**
     * @param pActivity
     *            需要跳转的activity
     */
    public void redirectTo(Class<? extends Activity> pActivity, boolean finishCurrent) {
        redirectTo(pActivity, finishCurrent, null);
    }

    /**
     * @param pActivity
     *            需要跳转的activity
     */
    public void redirectTo(Class<? extends Activity> pActivity, boolean finishCurrent, Bundle params) {
        // The target reads params as a Bundle extra under Constant.IntentKeys.BUNDLE. A null
        // params adds no extra.
        Intent intent = new Intent();
        intent.setClass(this, pActivity);
        if(params != null){
            intent.putExtra(Constant.IntentKeys.BUNDLE, params);
        }
        startActivity(intent);
        if(finishCurrent){
            this.finish();
        }

        // overridePendingTransition only takes effect when called right after startActivity or
        // finish, so it comes last.
        setAnimationIn();
    }

    public void redirectToForResult(Class<? extends Activity> pActivity, int requestCode) {
        redirectToForResult(pActivity, null, requestCode);
    }

    public void redirectToForResult(Class<? extends Activity> pActivity, Bundle params, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pActivity);
        if(params != null){
            intent.putExtra(Constant.IntentKeys.BUNDLE, params);
        }
        // The same Bundle goes in as the extra and also as the options argument of
        // startActivityForResult.
        startActivityForResult(intent, requestCode, params);

        setAnimationIn();
    }

    /**
     * 设置页面跳转的进入动画
     */
    public void setAnimationIn(){
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 设置页面跳转的退出动画
     */
    public void setAnimationOut(){
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The exit transition is applied after finish so it replaces the default close animation.
     */
    protected void back() {
        finish();
        setAnimationOut();
    }

    @Subscribe
    public void onEvent(EventEmpty eventEmpty){}

    @Subscribe
    public void onEvent(EventLock lock){
        showLock = true;
    }

    @Subscribe
    public void onEvent(EventNoticeTime eventNoticeTime){
        // A dialog is already open, so this event is ignored rather than stacking a second one.
        if (isShowingNoticeDialog) {
            return;
        }

        isShowingNoticeDialog = true;
        DialogCommonNotice dialogCommonNotice = new DialogCommonNotice(this);
        dialogCommonNotice.setMsgTxt(eventNoticeTime.getMsg());
        dialogCommonNotice.setiCommonDialog(new ICommonDialog() {
            @Override
            public void onSurePressed() {
                isShowingNoticeDialog = false;
            }

            @Override
            public void onCancelPressed() {
                isShowingNoticeDialog = false;
            }
        });

        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            dialogCommonNotice.show();
        }
    }
}
