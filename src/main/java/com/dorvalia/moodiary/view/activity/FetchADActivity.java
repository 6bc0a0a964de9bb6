/*
 * Shows a full-screen interstitial ad and closes itself once the ad is closed or none is
 * available. onCreate leads through initData to loadAD, which builds a UnifiedInterstitialAD with
 * a listener and requests a full-screen ad. The listener shows the ad when it arrives, and
 * finishes the activity on onNoAD and onADClosed. onDestroy releases the ad object. mRlContainer
 * is looked up but used nowhere else here.
 */
package com.dorvalia.moodiary.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class FetchADActivity extends AppCompatActivity {

    private static final String TAG = "FetchADActivity";

    private RelativeLayout mRlContainer;
    private UnifiedInterstitialAD mAD;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FetchADActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fetch_ad);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad when the activity goes, whether it finished through a listener callback
        // or by the system.
        if (mAD != null) {
            mAD.destroy();
        }
    }

    private void initViews() {
        mRlContainer = findViewById(R.id.rl_afa_container);
    }

    private void initData() {
        loadAD();
    }

    private void loadAD() {
        // getAD already stores the new object in mAD, so this assignment holds the same instance.
        // loadFullScreenAD must follow creation, because the listener only receives callbacks once
        // a load is requested.
        mAD = getAD();
        mAD.loadFullScreenAD();
    }

    private UnifiedInterstitialAD getAD() {
        mAD = new UnifiedInterstitialAD(this, Constant.GDT_FETCH_ID,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.d(TAG, "onADReceive: ");
                        // The ad is shown only from this callback, after it has been received,
                        // never right after the load request.
                        showFullScreenAD();
                    }

                    @Override
                    public void onVideoCached() {
                        Log.d(TAG, "onVideoCached: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(TAG, "onNoAD: " + adError.toString());
                        // Without an ad there is nothing to show, so the activity closes instead
                        // of leaving an empty screen.
                        finish();
                    }

                    @Override
                    public void onADOpened() {
                        Log.d(TAG, "onADOpened: ");
                    }

                    @Override
                    public void onADExposure() {
                        Log.d(TAG, "onADExposure: ");
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(TAG, "onADClicked: ");
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.d(TAG, "onADLeftApplication: ");
                    }

                    @Override
                    public void onADClosed() {
                        Log.d(TAG, "onADClosed: ");
                        // Closing the ad also closes this activity, returning the user to the
                        // previous screen.
                        finish();
                    }
                }
        );
        return mAD;
    }

    private void showFullScreenAD() {
        // Both guards log and return without finishing, so the activity stays open on its own
        // layout until something closes it.
        if (mAD == null) {
            Log.d(TAG, "showFullScreenAD: mAD is null");
            return;
        }
        if (!mAD.isValid()) {
            Log.d(TAG, "showFullScreenAD: isValid == false");
            return;
        }
        // Shows the ad over this activity.
        mAD.showFullScreenAD(this);
    }


}
