/*
 * Loads a splash-screen ad for a position id and shows it inside the given container. The SDK's
 * load and interaction callbacks are translated one to one into the caller's SplashListener.
 * KSSDKInitUtil must have initialised the SDK first. Once an ad arrives, onLoaded fires before the
 * ad's view is built, and that view then replaces the container's existing children.
 */
package com.zenvivel.kslibrary;

import android.view.View;
import android.view.ViewGroup;

import api.txSplash.Splash_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KS_Splash extends api.txSplash.Splash_API_KS {
  @Override
  public void loadSplashKS(ViewGroup viewGroup, long posId, SplashListener listener) {
    // Throws before any request is made when the SDK has not been initialised.
    if (!KSSDKInitUtil.getIsInit()) {
      throw new RuntimeException("未调用KSSDKInitUtil,init");
    }

    KsScene scene = new KsScene.Builder(posId).build();
    KsLoadManager loadManager = KsAdSDK.getLoadManager();
    loadManager.loadSplashScreenAd(
        scene,
        new KsLoadManager.SplashScreenAdListener() {
          @Override
          public void onError(int code, String msg) {
            // Load errors and show errors (onAdShowError) both reach onFailed, so the listener
            // cannot tell from this call alone which stage failed.
            listener.onFailed(code, msg);
          }

          @Override
          public void onRequestResult(int adNumber) {}

          @Override
          public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
            // onLoaded is sent before the ad view is built or added to the container.
            listener.onLoaded();
            // The view is built with the container's context.
            View view =
                splashScreenAd.getView(
                    viewGroup.getContext(),
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                      @Override
                      public void onAdShowError(int code, String msg) {
                        listener.onFailed(code, msg);
                      }

                      @Override
                      public void onAdClicked() {
                        listener.onClick();
                      }

                      @Override
                      public void onAdShowStart() {
                        listener.onPresent();
                      }

                      @Override
                      public void onAdShowEnd() {
                        listener.onDismissed();
                      }

                      @Override
                      public void onSkippedAd() {
                        listener.onSkipped();
                      }

                      @Override
                      public void onDownloadTipsDialogShow() {
                        listener.onDownloadTipsShow();
                      }

                      @Override
                      public void onDownloadTipsDialogCancel() {
                        listener.onDownloadTipsCancel();
                      }

                      @Override
                      public void onDownloadTipsDialogDismiss() {
                        listener.onDownloadTipsDismiss();
                      }
                    });

            // Clearing first leaves the ad view as the container's only child, replacing whatever
            // was there before.
            viewGroup.removeAllViews();
            viewGroup.addView(view);
          }
        });
  }
}
