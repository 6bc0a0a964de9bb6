// Stand-in for the splash library (com.ido.news.splashlibrary), which is not served: the splash
// callbacks that widght.ViewSplash reports to.
package com.ido.news.splashlibrary.callback;

public interface SplashCallBack {
    void onLoad();

    void onSuccess();

    void onFailed();

    void onSkip();

    void onClick();
}
