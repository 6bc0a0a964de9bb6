/*
 * Runs a full-screen splash in a ViewSplash, records in AppConfig whether the splash opened, and
 * finishes itself once the splash has ended. The mCanJump flag ties the splash callbacks to the
 * lifecycle. doNext only finishes when the flag is already set. onPause clears the flag. onResume
 * either finishes, if the splash ended while paused, or sets the flag so that the next callback
 * finishes directly.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.util.StatusBarUtil;
import com.dorvalia.moodiary.widght.ViewSplash;

public class ActivitySplashFetch extends AppCompatActivity {

    private static final String TAG = "ActivitySplashFetch";

    /**
     * True means the next doNext call finishes the activity; false means doNext only sets it. The
     * splash callbacks, onResume and onPause all write it.
     */
    private boolean mCanJump = false;
    private ViewSplash vSplash;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ActivitySplashFetch.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and makes the bar transparent, so the splash
        // fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.activity_launch);

        vSplash = findViewById(R.id.vSplash);
        vSplash.setBottomLayoutGone();

        // Avoid a second splash when the launcher re-opens an already running task
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // Returns before showSp, so the duplicate instance never loads a splash.
            finish();
            return;
        }
        showSp();
    }


    private void showSp() {
        vSplash.showSplash(new SplashCallBack() {
            public void onLoad() {
                // Load and success mark the splash as open and failure clears it. A skip leaves
                // the stored value as it was.
                AppConfig.setIsSplashOpen(true);
                vSplash.setBottomLayoutGone();
            }

            @Override
            public void onSuccess() {
                AppConfig.setIsSplashOpen(true);
                doNext();
            }

            @Override
            public void onFailed() {
                AppConfig.setIsSplashOpen(false);
                doNext();
            }

            @Override
            public void onSkip() {
                doNext();
            }

            @Override
            public void onClick() {
                mCanJump = true;
            }
        });
    }


    /**
     * For example, if the splash succeeds while the activity is resumed, onResume has already set
     * the flag, so this call finishes at once. If it ends while paused, this call only sets the
     * flag and onResume finishes later.
     */
    private void doNext() {
        if (!mCanJump) {
            mCanJump = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag can only be true here if doNext ran while paused, because onPause cleared it.
        // Re-arming afterwards lets a later callback finish directly.
        if (mCanJump) {
            doNext();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a splash that ends in the background from finishing the activity before the user
        // returns.
        this.mCanJump = false;
    }
}
