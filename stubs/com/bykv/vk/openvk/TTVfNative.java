// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: the ad loader. It
// never fills, so every load answers onError on the main thread.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTVfNative {
    public static final int ERROR_NO_AD = 20001;

    TTVfNative() {
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        answerNoAd(slot, listener);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        answerNoAd(slot, listener);
    }

    private static void answerNoAd(VfSlot slot, NtExpressVfListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad for " + slot.getCodeId() + ": the CSJ SDK is not served");
            }
        });
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }
}
