/*
 * Manual test screen for the VIP purchase flow. queryPrice fills three price ids from the server
 * reply; an order button sends one of them to create a prepay order, and callWXPay hands the reply
 * to the payment SDK through the IWXAPI registered in onCreate. queryVip looks up the VIP expiry
 * by device id or by user id, depending on login. Each request signs a timestamp with
 * EncryptionUtil.getSign, observes the reply on the main thread and shows either the reply or the
 * error text in mTvResponse.
 */
package com.dorvalia.moodiary.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.http.response.VipPreOrderResp;
import com.dorvalia.moodiary.http.response.VipPriceListResp;
import com.dorvalia.moodiary.http.service.VipService;
import com.dorvalia.moodiary.util.encrypt.EncryptionUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends AppCompatActivity directly, so BaseActivity's status bar, EventBus and ActivityManager
 * setup does not apply here.
 */
public class TestActivity extends AppCompatActivity {

    private static final String TAG = "TestActivity";

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the caller should pass an Activity context.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    private Button mBtnQueryPrice;
    private Button mBtnOrderQuarter;
    private Button mBtnOrderYear;
    private Button mBtnOrderWeek;
    private Button mBtnOrderResume;
    private Button mBtnQueryVip;
    private TextView mTvResponse;

    // 价格id
    private String mQuarterFpId;
    /**
     * Like mQuarterFpId, set only by queryPrice's reply; it stays null until that request
     * succeeds.
     */
    private String mYearFpId;
    private String mWeekFpId;

    /**
     * Created in onCreate via regWXPay; callWXPay skips payment while it is null.
     */
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
        initData();
    }

    private void initViews() {
        mBtnQueryPrice = findViewById(R.id.btn_at_0);
        mBtnOrderQuarter = findViewById(R.id.btn_at_1);
        mBtnOrderYear = findViewById(R.id.btn_at_11);
        mBtnOrderWeek = findViewById(R.id.btn_at_111);
        mBtnOrderResume = findViewById(R.id.btn_at_2);
        mBtnQueryVip = findViewById(R.id.btn_at_3);
        mTvResponse = findViewById(R.id.tv_at_result);

        // Debouncing drops repeat taps on the same button within a short window, so one tap sends
        // one request.
        ClickUtils.applySingleDebouncing(mBtnQueryPrice, view -> queryPrice());
        // The lambda reads the field at click time, so ids filled in later by queryPrice are the
        // ones used.
        ClickUtils.applySingleDebouncing(mBtnOrderQuarter, view -> order(mQuarterFpId));
        ClickUtils.applySingleDebouncing(mBtnOrderYear, view -> order(mYearFpId));
        ClickUtils.applySingleDebouncing(mBtnOrderWeek, view -> order(mWeekFpId));
        ClickUtils.applySingleDebouncing(mBtnOrderResume, view -> {});
        ClickUtils.applySingleDebouncing(mBtnQueryVip, view -> queryVip());

        // Makes any links in the response text clickable.
        mTvResponse.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        regWXPay();
    }

    /**
     * 注册微信支付
     */
    private void regWXPay() {
        mWXApi = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WX_APP_ID");
        // Registration with the app id must happen before sendReq for the payment request to be
        // accepted.
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    // 1. 查询价格
    private void queryPrice() {
        // Sent as appTime and also fed into the signature, so the sign is only valid together with
        // this timestamp.
        long timestamp = System.currentTimeMillis();
        String key = "YOUR_APP_KEY";
        String appId = "YOUR_APP_ID";

        EncryptionUtil util = new EncryptionUtil();
        // Only appId, the sign and the time go out; the key itself never appears in the
        // parameters.
        String sign = util.getSign(timestamp, key, appId);

        // A HashMap has no fixed key order, unlike the TreeMap used by the other requests.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appSign", sign );
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("appTime", String.valueOf(timestamp));


        Retrofit retrofit = HttpManager.getInstance().getRetrofit();
        retrofit.create(VipService.class)
                .queryPrice(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipPriceListResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(VipPriceListResp vipPriceListResp) {
                        Log.d(TAG, "onNext: " + vipPriceListResp);
                        mTvResponse.setText(vipPriceListResp.toString());
                        // Assumes the server returns at least three prices in quarter, year, week
                        // order.
                        mQuarterFpId = vipPriceListResp.getData().get(0).getFpId();
                        mYearFpId = vipPriceListResp.getData().get(1).getFpId();
                        mWeekFpId = vipPriceListResp.getData().get(2).getFpId();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        mTvResponse.setText(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // 2. 预付单
    private void order(String fpId) {
        long timestamp = System.currentTimeMillis();
        String key = "YOUR_APP_KEY";
        String appId = "YOUR_APP_ID";

        EncryptionUtil util = new EncryptionUtil();
        String sign = util.getSign(timestamp, key, appId);

        // 参数是按字母顺序排序的
        Map<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        // The Android ID ties the order to this device.
        params.put("identify", EncryptionUtil.getAndroidId(Utils.getApp()));
        params.put("appTime", String.valueOf(timestamp));
        params.put("appSign", sign);
        params.put("fixedPricesId", fpId);
        params.put("payTitle", "VIP年卡");
        params.put("scene", "APP");

        Retrofit retrofit = HttpManager.getInstance().getRetrofit();
        retrofit.create(VipService.class)
                .order(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipPreOrderResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(VipPreOrderResp vipPreOrderResp) {
                        Log.d(TAG, "onNext: " + vipPreOrderResp.toString());
                        mTvResponse.setText(vipPreOrderResp.toString());
                        // A successful prepay reply goes straight to the payment call.
                        callWXPay(vipPreOrderResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        mTvResponse.setText(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // 3. 拉起微信支付
    private void callWXPay(VipPreOrderResp vipPreOrderResp) {
        // Each prepay field is copied one to one into PayReq; packageValue comes from getPackageX.
        VipPreOrderResp.DataBean data = vipPreOrderResp.getData();

        PayReq payReq = new PayReq();
        payReq.appId = data.getAppid();
        payReq.nonceStr = data.getNoncestr();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = data.getPackageX();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();

        if (mWXApi != null) {
            // The result only says whether the request was handed over; the payment outcome
            // arrives later, not through this value.
            boolean result = mWXApi.sendReq(payReq);
            Log.d(TAG, "callWXPay: " + result);
        }
    }

    // 4. 恢复订单
    private void resumeOrder(String orderNo) {
        // Same signed, device-identified parameters as order, plus orderNo; the reply and any
        // error are discarded.
        long timestamp = System.currentTimeMillis();
        String key = "YOUR_APP_KEY";
        String appId = "YOUR_APP_ID";

        EncryptionUtil util = new EncryptionUtil();
        String sign = util.getSign(timestamp, key, appId);

        // 参数是按字母顺序排序的
        Map<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("identify", EncryptionUtil.getAndroidId(Utils.getApp()));
        params.put("appTime", String.valueOf(timestamp));
        params.put("appSign", sign);
        params.put("orderNo", orderNo);

        Retrofit retrofit = HttpManager.getInstance().getRetrofit();
        retrofit.create(VipService.class)
                .resumeOrder(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object o) {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    // 5. 查询VIP到期时间
    private void queryVip() {
        long timestamp = System.currentTimeMillis();
        String key = "YOUR_APP_KEY";
        String appId = "YOUR_APP_ID";
        EncryptionUtil util = new EncryptionUtil();
        String sign = util.getSign(timestamp, key, appId);

        // hasLgin returns the user id; TextUtils.isEmpty treats both null and "" as not logged in.
        if (TextUtils.isEmpty(VipManager.getInstance().hasLgin())) {
            // 未登录，使用设备标识查询
            Map<String, String> params = new TreeMap<>();
            params.put("appId", appId);
            params.put("applicationId", "YOUR_APPLICATION_ID");
            // The device path identifies the user by Android ID and includes applicationId.
            params.put("identify", EncryptionUtil.getAndroidId(Utils.getApp()));
            params.put("appTime", String.valueOf(timestamp));
            params.put("appSign", sign);

            Retrofit retrofit = HttpManager.getInstance().getRetrofit();
            retrofit.create(VipService.class)
                    .queryVipTime(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Object o) {
                            Log.d(TAG, "onNext: " + o);
                            // Shows the reply's toString, since the body is typed only as Object.
                            mTvResponse.setText(o.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError:  " + e.getLocalizedMessage());
                            mTvResponse.setText(e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {}
                    });
        } else {
            // 已登录，使用userId查询
            Map<String, String> params = new TreeMap<>();
            // The logged-in path sends userId instead of applicationId and identify, and calls
            // queryWXVipTime.
            params.put("userId", VipManager.getInstance().hasLgin());
            params.put("appId", appId);
            params.put("appTime", String.valueOf(timestamp));
            params.put("appSign", sign);

            Retrofit retrofit = HttpManager.getInstance().getRetrofit();
            retrofit.create(VipService.class)
                    .queryWXVipTime(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Object o) {
                            Log.d(TAG, "onNext: " + o);
                            // Same display as the device path; only the endpoint and parameters
                            // differ.
                            mTvResponse.setText(o.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError:  " + e.getLocalizedMessage());
                            mTvResponse.setText(e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {}
                    });
        }
    }
}
