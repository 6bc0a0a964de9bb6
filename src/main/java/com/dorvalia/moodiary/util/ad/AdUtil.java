/*
 * Loads ads into containers that callers pass in, using two SDKs, and keeps each container showing
 * only the newest rendered ad. The TT path runs from loadTTFlow or a loadTTBanner overload into
 * loadTTFlowAd or loadTTBannerFeedAd. Those build a one-ad VfSlot sized in dp from the screen
 * width, and on load attach an interaction listener whose render-success callback swaps the ad
 * view into the container. The UnifiedBannerView path keeps one static banner that each
 * loadTXBanner call destroys and replaces. Load calls store their context in a static field that
 * setAdData later casts to BaseActivity, so the most recent call's context is the one used.
 */
package com.dorvalia.moodiary.util.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import api.ttfeed.Express_API_TT;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.util.LogUtil;
import com.dorvalia.moodiary.view.activity.base.BaseActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdUtil {
    private static String TAG = AppConfig.APP_TAG + "AdUtil";
    private static Context context;
    /**
     * Button whose text mDownloadListener updates; each callback does nothing while it is null.
     */
    private static Button mCreativeButton;
    /**
     * Maps download states to button text; the progress text is an integer percentage computed in
     * long arithmetic, so 2,500,000 of 10,000,000 bytes gives 2,500,000*100/10,000,000 = 25.
     */
    private static final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            if (mCreativeButton != null) {
                // An unknown or zero total shows 0 instead of dividing by it.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }
    };

    /**
     * Public entry points that check the ad switch, size the ad from the screen and hand off to
     * the private loaders; callers get back the container or banner they display.
     */
    public static class AdShow {
        /**
         * The single banner from the latest loadTXBanner call, shared by every activity that calls
         * it.
         */
        private static UnifiedBannerView bannerView;

        /**
         * 加载穿山甲信息流广告，加载成功后自动填充到传入的容器中，无需做其他操作
         *
         * @param context   上下文
         * @param container 需加载广告的容器，不要对这个容器进行其他操作，如addView、removeView等
         * @return container
         */
        public static ViewGroup loadTTFlow(Context context, ViewGroup container) {
            // The height is the screen width scaled by the height/width constants, with the
            // multiply done before the integer divide to keep precision. With a 1080 px screen and
            // a 600x150 ratio that gives 1080*150/600 = 270 px, which px2dip then converts.
            int expressWidth = Constant.TT_FLOW_WIDTH;
            int expressHeight = Constant.TT_FLOW_HEIGHT;
            // When ads are off, the container comes back untouched, with its existing children not
            // cleared.
            if (!AppConfig.isAdOpen(context))
                return container;
            // A fresh native loader is created per call from the shared TTAdManagerHolder
            // instance.
            TTVfNative mTTAdNative = TTAdManagerHolder.get().createVfNative(context);
            // The listener passed here is empty, so load success or failure has no visible effect
            // beyond what loadTTFlowAd does to the container.
            loadTTFlowAd(context, Constant.TT_FLOW_ID,
                    container,
                    mTTAdNative,
                    px2dip(context, MyApplication.getScreenWidth()),
                    px2dip(context, MyApplication.getScreenWidth() * expressHeight / expressWidth),
                    new IAdUtil() {
                        @Override
                        public void onLoadComplete() {
                        }

                        @Override
                        public void onLoadError(String msg) {
                        }
                    });
            // Returned at once; the ad view arrives later, asynchronously, when rendering
            // succeeds.
            return container;
        }

        /**
         * 加载穿山甲信息流广告，加载成功后自动填充到传入的容器中，无需做其他操作
         *
         * @param context   上下文
         * @param container 需加载广告的容器，不要对这个容器进行其他操作，如addView、removeView等
         * @return container
         */
        public static ViewGroup loadTTBanner(Context context, ViewGroup container) {
            int expressWidth = Constant.TT_BANNER_WIDTH;
            int expressHeight = Constant.TT_BANNER_HEIGHT;
            // Uses the fixed TT_BANNER_PIN_ID slot; the overload below takes the slot id from the
            // caller, and both delegate to the five-argument version.
            return loadTTBanner(context, Constant.TT_BANNER_PIN_ID,
                    px2dip(context, MyApplication.getScreenWidth()),
                    px2dip(context, MyApplication.getScreenWidth() * expressHeight / expressWidth),
                    container);
        }

        /**
         * 加载穿山甲信息流广告，加载成功后自动填充到传入的容器中，无需做其他操作
         *
         * @param context   上下文
         * @param container 需加载广告的容器，不要对这个容器进行其他操作，如addView、removeView等
         * @return container
         */
        public static ViewGroup loadTTBanner(Context context, String id, ViewGroup container) {
            int expressWidth = Constant.TT_BANNER_WIDTH;
            int expressHeight = Constant.TT_BANNER_HEIGHT;
            return loadTTBanner(context, id,
                    px2dip(context, MyApplication.getScreenWidth()),
                    px2dip(context, MyApplication.getScreenWidth() * expressHeight / expressWidth),
                    container);
        }

        /**
         * 加载穿山甲信息流广告，加载成功后自动填充到传入的容器中，无需做其他操作
         *
         * @param context   上下文
         * @param container 需加载广告的容器，不要对这个容器进行其他操作，如addView、removeView等
         * @return container
         */
        public static ViewGroup loadTTBanner(Context context, String id, int expressWidth, int expressHeight, ViewGroup container) {
            // Only this overload checks the ad switch, so the two shorter overloads rely on
            // delegating here.
            if (!AppConfig.isAdOpen(context))
                return container;
            TTVfNative mTTAdNative = TTAdManagerHolder.get().createVfNative(context);
            // Width and height here must already be in dp, as the shorter overloads produce with
            // px2dip.
            loadTTBannerFeedAd(context, id, container, mTTAdNative, expressWidth, expressHeight, new IAdUtil() {
                @Override
                public void onLoadComplete() {
                }

                @Override
                public void onLoadError(String msg) {
                }
            });
            return container;
        }

        /**
         * 加载腾讯Banner广告，加载成功后自动填充到传入的容器中，无需做其他操作，使用完后记得调用CloseTxBanner
         *
         * @param activity  activity
         * @param container 需加载广告的容器，不要对这个容器进行其他操作，如addView、removeView等
         * @return container
         */
        public static ViewGroup loadTXBanner(Activity activity, String appID, ViewGroup container) {
            // A banner still loaded from an earlier call is destroyed before it is replaced.
            closeTxBanner(activity);
            // The listener only logs when no ad is returned or when one is received; the other
            // callbacks are empty.
            bannerView = new UnifiedBannerView(activity, appID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtil.i(
                            "AD_DEMO",
                            String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
                }

                @Override
                public void onADReceive() {
                    LogUtil.i("AD_DEMO", "ONBannerReceive");
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            bannerView.setRefresh(30);
            // Clearing first leaves the new banner as the container's only child.
            container.removeAllViews();
            container.addView(bannerView);
            bannerView.loadAD();
            // Returns the banner view itself, which is now the container's child, not the
            // container.
            return bannerView;
        }

        /**
         * 关闭腾讯Banner
         *
         * @param activity activity
         */
        public static void closeTxBanner(Activity activity) {
            // Safe to call before any banner was created; the field keeps pointing at the
            // destroyed view until the next loadTXBanner replaces it.
            if (bannerView != null)
                bannerView.destroy();
        }

        /**
         * Width is the display width and height is width/6.4 rounded, so a 1080 px display gives
         * round(168.75) = 169 px.
         */
        private static ViewGroup.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            return new ViewGroup.LayoutParams(screenSize.x,
                    Math.round(screenSize.x / 6.4f));
        }
    }

    /**
     * Clears the container before requesting, so an old ad disappears even if this load fails.
     */
    private static void loadTTFlowAd(Context context, String codeId, ViewGroup container, TTVfNative admgr, int expressWidth, int expressHeight, IAdUtil listener) {
        AdUtil.context = context;
        container.removeAllViews();//清除父容器view
        // The image-accepted size reuses the banner constants, while the express view size comes
        // from the caller.
        int imageAcceptedWidth = Constant.TT_BANNER_WIDTH;
        int imageAcceptedHeight = Constant.TT_BANNER_HEIGHT;
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdCount(1)
                .build();
        // Loads through loadNtExpressVn, whereas the banner path uses loadBnExpressVb; both report
        // through the same listener type.
        admgr.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null)
                    listener.onLoadError(message);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ttNtExpressObjects) {
                // The slot asks for one ad, so only the first object is bound; the null listener
                // means bindObListener forwards no events.
                bindObListener(ttNtExpressObjects.get(0),
                        container,
                        null);
                // onLoadComplete fires once render has been requested, before rendering succeeds,
                // unlike the banner path.
                if (listener != null)
                    listener.onLoadComplete();
            }
        });
    }

    /**
     * Registers callbacks that forward to the optional TTExpressListener, then starts rendering;
     * the listener must be set before render so the success callback is not missed.
     */
    private static void bindObListener(TTNtExpressObject ad, ViewGroup container, Express_API_TT.TTExpressListener listener) {
        ad.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                if (listener != null)
                    listener.onObClicked(type);
            }

            @Override
            public void onShow(View view, int type) {
                if (listener != null)
                    listener.onObShow(type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null)
                    listener.onRenderFail(msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null)
                    listener.onRenderSuccess();
                // The rendered view replaces whatever the container holds, so repeated renders
                // never stack views.
                container.removeAllViews();
                container.addView(view);
            }
        });
        ad.render();
    }

    /**
     * Same slot setup as loadTTFlowAd but through the banner loader; it also records the context
     * that setAdData needs for the dislike dialog.
     */
    public static void loadTTBannerFeedAd(Context context,
                                          String codeId,
                                          ViewGroup container,
                                          TTVfNative admgr,
                                          int expressWidth,
                                          int expressHeight,
                                          IAdUtil listener
    ) {
        int imageAcceptedWidth = Constant.TT_BANNER_WIDTH;
        int imageAcceptedHeight = Constant.TT_BANNER_HEIGHT;
        // Overwrites the shared static context; setAdData reads it later, after the asynchronous
        // load, so a later load call changes which context it gets.
        AdUtil.context = context;
        container.removeAllViews();//清除父容器view
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdCount(1)
                .build();
        admgr.loadBnExpressVb(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad", "load error : " + code + ", " + message);
                // A failed load leaves the container empty, since it was already cleared above.
                container.removeAllViews();
                if (listener != null)
                    listener.onLoadError(message);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ttNtExpressObjects) {
                // A null first element ends the load silently, so neither listener callback is
                // called.
                if (ttNtExpressObjects.get(0) == null)
                    return;
                TTNtExpressObject adObject = ttNtExpressObjects.get(0);
                // Listeners are set before render() below, so the render-success callback is in
                // place when rendering completes.
                setAdData(container, ttNtExpressObjects.get(0), listener);
                adObject.render();
            }
        });
    }

    /**
     * Converts pixels to dp by dividing by display density and rounding half up, so 1080 px at
     * density 3.0 gives (int)(360 + 0.5) = 360.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Binds render, download and dislike handling to a loaded banner ad; onLoadComplete here fires
     * only after a successful render.
     */
    private static void setAdData(ViewGroup container, TTNtExpressObject ad, IAdUtil listener) {
        ad.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_click", "onClick");
            }

            @Override
            public void onShow(View view, int type) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_show", "onShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_bind", "load error : " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_render", "success : " + width + " " + height);
                // On success the ad view becomes the container's sole child before the caller is
                // told.
                container.removeAllViews();
                container.addView(view);
                if (listener != null)
                    listener.onLoadComplete();
            }

            @Override
            public void onDismiss() {
            }
        });
        // only download-type ads get the download and dislike callbacks
        if (ad.getInteractionType() != 4) {
            return;
        }
        // All download callbacks are empty, so registering this listener changes no UI here.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
        // Reads the static AdUtil.context, not a parameter, and casts it, so the last load call
        // must have passed a BaseActivity whenever the ad reaches this line.
        ad.setDislikeCallback((BaseActivity) context, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice removes the ad by emptying the container.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Wires a dislike dialog to a native ad: choosing a reason empties the container, and clicking
     * the given view opens the dialog.
     */
    private static void bindDislikeAction(Context context,
                                          ViewGroup container,
                                          TTNtObject ad,
                                          View nativeVideoAdView) {
        // This context is the parameter, which shadows the static field and must be a
        // BaseActivity.
        TTVfDislike ttVfDislike = ad.getDislikeDialog((BaseActivity) context);
        if (ttVfDislike != null) {
            ttVfDislike.setDislikeInteractionCallback(new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    container.removeAllViews();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // With no view passed, the dialog is built but nothing in this method opens it.
        if (nativeVideoAdView != null) {
            nativeVideoAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ttVfDislike != null) {
                        ttVfDislike.showDislikeDialog();
                    }
                }
            });
        }
    }

    /**
     * Callback for the TT loaders; onLoadError receives the SDK's message on load failure, and
     * when onLoadComplete fires differs between the flow and banner paths.
     */
    public interface IAdUtil {
        void onLoadComplete();

        void onLoadError(String msg);
    }
}
