/*
 * Lays out a splash screen as a full-size ad container with the launcher icon over it at the
 * bottom centre, and loads a splash ad into that container on request. showSplash turns the
 * KS_Splash listener callbacks into the SplashCallBack supplied by the caller. It folds dismissal
 * and skipping into onSkip and ignores the download tip events. A RuntimeException thrown while
 * starting the load is also reported as onFailed.
 */
package com.dorvalia.moodiary.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.constants.KuaiShouConstants;
import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.zenvivel.kslibrary.KS_Splash;

import api.txSplash.Splash_API_KS;

/**
 * 开屏：上方为广告容器，底部为 logo 区域
 */
public class ViewSplash extends FrameLayout {
    private final FrameLayout adContainer;
    private final ImageView bottomLayout;

    public ViewSplash(Context context) {
        this(context, null);
    }

    public ViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
        adContainer = new FrameLayout(context);
        // Added first so the icon, added after it, draws on top.
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomLayout = new ImageView(context);
        bottomLayout.setImageResource(R.mipmap.ic_launcher);
        // 24dp in pixels, e.g. 72 px at density 3.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        bottomLayout.setPadding(padding, padding, padding, padding);
        addView(bottomLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Hides the icon and frees its space, and the ad container keeps its full size either way.
     */
    public void setBottomLayoutGone() {
        bottomLayout.setVisibility(View.GONE);
    }

    /** 加载快手开屏；SDK 未初始化时直接回调 onFailed */
    public void showSplash(final SplashCallBack callBack) {
        // callBack is called without a null check, so callers must pass one.
        try {
            new KS_Splash().loadSplashKS(adContainer, KuaiShouConstants.KS_SPLASH_ID, new Splash_API_KS.SplashListener() {
                @Override
                public void onFailed(int code, String msg) {
                    // The code and message are dropped, and the caller only learns that loading
                    // failed.
                    callBack.onFailed();
                }

                @Override
                public void onLoaded() {
                    callBack.onLoad();
                }

                @Override
                public void onClick() {
                    callBack.onClick();
                }

                @Override
                public void onPresent() {
                    callBack.onSuccess();
                }

                // A dismissed ad and a skipped ad both report onSkip, so the caller cannot tell
                // them apart.
                @Override
                public void onDismissed() {
                    callBack.onSkip();
                }

                @Override
                public void onSkipped() {
                    callBack.onSkip();
                }

                @Override
                public void onDownloadTipsShow() {
                }

                @Override
                public void onDownloadTipsCancel() {
                }

                @Override
                public void onDownloadTipsDismiss() {
                }
            });
        } catch (RuntimeException e) {
            // KS_Splash 在 KSSDKInitUtil.initSDK 之前抛出
            callBack.onFailed();
        }
    }
}
