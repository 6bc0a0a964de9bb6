// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: the loader. Content
// pages come back at once (their fragment shows no content); splash ads never fill, so a splash
// load answers onError on the main thread. A real page is reachable only through its listeners, so
// the manager keeps the page it last returned (only tests read it, to play the page's events).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;

    private KsContentPage lastContentPage;

    KsLoadManager() {
    }

    public KsContentPage loadContentPage(KsScene scene) {
        lastContentPage = new KsContentPage();
        return lastContentPage;
    }

    public KsContentPage loadContentPageByPush(KsScene scene, String push) {
        lastContentPage = new KsContentPage();
        return lastContentPage;
    }

    public KsContentPage getLastContentPage() {
        return lastContentPage;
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
