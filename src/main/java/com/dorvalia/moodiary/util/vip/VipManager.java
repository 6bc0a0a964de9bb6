/*
 * Holds the membership flag and the logged-in user id in shared preferences and refreshes the flag
 * from the server. queryVipStatus signs the current time with the price app id and key and sends
 * either the device id or the user id. On the main thread it stores whether the returned expiry
 * lies in the future, then calls back with the stored value. hasVip reads only the stored flag, so
 * it reflects the last stored answer.
 */
package com.dorvalia.moodiary.util.vip;

import android.text.TextUtils;
import android.util.Log;

import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.constants.WXPayConstants;
import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.http.response.VipStatusResp;
import com.dorvalia.moodiary.http.service.VipService;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.encrypt.EncryptionUtil;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Description : 会员状态. The kept flag is written only from a server answer (here or in
 * ActivityVipResume); it starts off.
 */
public class VipManager {

    private static final String TAG = "VipManager";
    private static final String SP_VIP = "sp_vip";
    private static final String SP_USER_ID = "sp_user_id";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VipManager instance;

    public interface IVipStatus {
        void onVipStatus(boolean hasVip);
    }

    private VipManager() {
    }

    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    public boolean hasVip() {
        // The cast relies on the default and the stored value both being a Boolean.
        return (Boolean) SharedPreferenceUtil.getParam(SP_VIP, false);
    }

    public void setVip(boolean vip) {
        SharedPreferenceUtil.setParam(SP_VIP, vip);
    }

    /**
     * 登录用户id, "" when nobody is logged in.
     */
    public String hasLgin() {
        return (String) SharedPreferenceUtil.getParam(SP_USER_ID, "");
    }

    /**
     * Asks the server for the expiry time (by user id when logged in, else by device id) and keeps
     * hasVip = expiry later than now. A failed call keeps the last answer. cb may be null.
     */
    public void queryVipStatus(IVipStatus cb) {
        long timestamp = System.currentTimeMillis();
        String appId = WXPayConstants.APP_PRICE_ID;
        // The signature and appTime are taken from one timestamp, so the two match.
        String sign = new EncryptionUtil().getSign(timestamp, WXPayConstants.APP_PRICE_KEY, appId);

        // TreeMap keeps the parameters in key order.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("appTime", String.valueOf(timestamp));
        params.put("appSign", sign);
        VipService service = HttpManager.getInstance().getRetrofit().create(VipService.class);
        Observable<VipStatusResp> call;
        String userId = hasLgin();
        // With no stored user id, the device is identified instead: applicationId and ANDROID_ID
        // go to queryVipTime. A logged-in user's id goes to queryWXVipTime.
        if (TextUtils.isEmpty(userId)) {
            params.put("applicationId", WXPayConstants.APPLICATION_ID);
            params.put("identify", EncryptionUtil.getAndroidId(MyApplication.getContext()));
            call = service.queryVipTime(params);
        } else {
            params.put("userId", userId);
            call = service.queryWXVipTime(params);
        }
        // Results arrive on the main thread, so the callback can touch views.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipStatusResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(VipStatusResp resp) {
                        Log.d(TAG, "onNext: " + resp);
                        // A response with no data or no expiry counts as no membership.
                        Long expire = resp.getData() == null ? null : resp.getData().getMemberExpireTime();
                        // The expiry is multiplied by 1000 before it is compared with the current
                        // milliseconds, so it is treated as seconds. An expiry equal to now counts
                        // as expired.
                        setVip(expire != null && expire * 1000L > System.currentTimeMillis());
                        if (cb != null) {
                            // The callback gets the value read back from storage, the same value
                            // hasVip returns later.
                            cb.onVipStatus(hasVip());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        // cb is also called on failure, with whatever flag is stored.
                        if (cb != null) {
                            cb.onVipStatus(hasVip());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
