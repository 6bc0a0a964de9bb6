/*
 * Abstract splash-ad loader: a subclass fills the given container for a position id and reports
 * failure, load, click, display, dismissal, skip and download-tip events through SplashListener.
 */
package api.txSplash;

import android.view.ViewGroup;

/**
 * A splash ad loaded into a container.
 */
public abstract class Splash_API_KS {

    public abstract void loadSplashKS(ViewGroup container, long posId, SplashListener listener);

    public interface SplashListener {
        void onFailed(int code, String msg);

        void onLoaded();

        void onClick();

        void onPresent();

        void onDismissed();

        void onSkipped();

        void onDownloadTipsShow();

        void onDownloadTipsCancel();

        void onDownloadTipsDismiss();
    }
}
