/*
 * Restores a membership from an order number the user types in. The confirm button builds a
 * key-sorted parameter map carrying a signature, the device identifier and the order number, and
 * sends it through VipService.resumeOrder. Results arrive on the main thread. There the returned
 * expiry time is compared with the current time to set VipManager's vip flag. A successful restore
 * shows a toast and opens ActivityVip. An expired order and a request error both show the same
 * failure toast.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.http.response.VipResumeResp;
import com.dorvalia.moodiary.http.service.VipService;
import com.dorvalia.moodiary.util.encrypt.EncryptionUtil;
import com.dorvalia.moodiary.util.vip.VipManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

public class ActivityVipResume extends AppCompatActivity {

    private static final String TAG = "ActivityVipResume";
    private ImageView mIvBack;
    private EditText mEditText;
    private Button mBtnConfirm;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ActivityVipResume.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_resume);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        mIvBack = findViewById(R.id.iv_av_back);
        mEditText = findViewById(R.id.et_avr);
        mBtnConfirm = findViewById(R.id.btn_avr_confirm);

        // Widens the back icon's touch area by 20dp converted to pixels. The debouncing below
        // drops rapid repeat taps, so a burst of taps finishes once or sends one request.
        ClickUtils.expandClickArea(mIvBack, SizeUtils.dp2px(20));

        ClickUtils.applySingleDebouncing(mIvBack, v -> finish());
        ClickUtils.applySingleDebouncing(mBtnConfirm, v -> {
            // The text is sent unchanged, with no trimming or empty check, so an empty field sends
            // an empty orderNo.
            resumeOrder(mEditText.getText().toString());
        });
    }

    private void resumeOrder(String orderNo) {
        // One timestamp feeds both the signature and the appTime field, so the two always match.
        final long timestamp = System.currentTimeMillis();
        String appKey = "YOUR_APP_KEY";
        String appId = "YOUR_APP_ID";
        String applicationId = "YOUR_APPLICATION_ID";
        String appSign = new EncryptionUtil().getSign(timestamp, appKey, appId);

        // A TreeMap orders the entries by key as appId, appSign, appTime, applicationId, identify,
        // orderNo, whatever order they are put in.
        Map<String, String> data = new TreeMap<>();
        data.put("appId", appId);
        data.put("applicationId", applicationId);
        // The identify field is the device's Android ID, read through the application context.
        data.put("identify", EncryptionUtil.getAndroidId(Utils.getApp()));
        data.put("appTime", String.valueOf(timestamp));
        data.put("appSign", appSign);
        data.put("orderNo", orderNo);

        // Only delivery is moved to the main thread, so the callbacks below can touch views and
        // show toasts.
        HttpManager.getInstance().getRetrofit().create(VipService.class).resumeOrder(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipResumeResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull VipResumeResp resumeResp) {
                        Log.d(TAG, "onNext: " + resumeResp);
                        // The expiry is multiplied into milliseconds to match currentTimeMillis.
                        // The 1000L keeps the product in long arithmetic, so a seconds value near
                        // two billion cannot overflow. An expiry of 0 always counts as expired.
                        if (resumeResp.getData().getMemberExpireTime() * 1000L > System.currentTimeMillis()) {
                            //未过期
                            VipManager.getInstance().setVip(true);
                            ToastUtils.showLong("恢复购买成功!");
                            // Opens the membership screen on top of this one without finishing it.
                            ActivityVip.actionStart(ActivityVipResume.this);
                        } else {
                            // An order whose expiry has passed actively clears the vip flag rather
                            // than leaving it unchanged.
                            VipManager.getInstance().setVip(false);
                            ToastUtils.showLong("恢复购买失败, 请核对单号");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        // Network or parsing errors show the same message as an expired order, so
                        // the user sees no difference between them.
                        ToastUtils.showLong("恢复购买失败, 请核对单号");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initData() {

    }

}
