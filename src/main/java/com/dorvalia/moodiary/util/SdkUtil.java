/*
 * Process-wide singleton that starts UMConfigure, KSSDKInitUtil and TTAdManagerHolder in sequence
 * on the application context. An ISdk listener hears before the start and after the end.
 * Everything runs synchronously on the caller's thread.
 */
package com.dorvalia.moodiary.util;

import android.content.Context;

import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.constants.KuaiShouConstants;
import com.dorvalia.moodiary.constants.UMConstants;
import com.dorvalia.moodiary.util.ad.TTAdManagerHolder;
import com.umeng.commonsdk.UMConfigure;
import com.zenvivel.kslibrary.KSSDKInitUtil;

/**
 * 同意隐私协议后初始化各 SDK（友盟、快手、穿山甲）
 */
public class SdkUtil {
    private static final String TAG = AppConfig.APP_TAG + "SdkUtil";
    private static SdkUtil instance;
    private final Context context;

    private SdkUtil(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads calling first cannot build two instances; the context
     * passed on any later call is ignored.
     */
    public static synchronized SdkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SdkUtil(context);
        }
        return instance;
    }

    /** 依次初始化，任何一个抛出异常则回调 onLoadError，否则回调 onLoadComplete */
    public void initAllSdks(ISdk listener) {
        listener.onLoadPre();
        try {
            UMConfigure.init(context, UMConstants.UM_KEY, UMUtils.getUmengChannel(context),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            KSSDKInitUtil.initSDK(context, KuaiShouConstants.APP_ID, context.getString(R.string.app_name), false);
            TTAdManagerHolder.init(context);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "init sdk error: " + e);
            listener.onLoadError();
            return;
        }
        listener.onLoadComplete();
    }

    public interface ISdk {
        void onLoadPre();

        void onLoadComplete();

        void onLoadError();
    }
}
