// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: the loader. Content
// pages come back at once (their fragment shows no content); splash ads never fill, so a splash
// load answers onError on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public KsContentPage loadContentPageByPush(KsScene scene, String push) {
        return new KsContentPage();
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad for " + scene.getPosId() + ": the Kuaishou SDK is not served");
            }
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
