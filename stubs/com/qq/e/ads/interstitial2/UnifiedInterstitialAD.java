// Stand-in for the GDT ad SDK (com.qq.e), which is not served: an interstitial that never fills,
// so every load answers onNoAD on the main thread and nothing is ever valid to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public static final int ERROR_NO_AD = 5004;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for " + posId + ": the GDT SDK is not served"));
                }
            }
        });
    }

    /** No ad is ever received, so there is never one to show. */
    public boolean isValid() {
        return false;
    }

    public void showFullScreenAD(Activity activity) {
        // Never valid (see isValid), so there is nothing to show.
    }

    public void destroy() {
        destroyed = true;
    }
}
