/*
 * Shows a content page opened from a push. It reads a position id and a push string from the
 * launching intent, asks the SDK load manager for a page built from them, and places that page's
 * fragment in the layout's container. Each load stage, each video start and each error it listens
 * to is reported as a named event through UMPostUtils. All errors share one event name and carry a
 * detail map. If no load manager is available, it reports that and closes before anything is
 * shown.
 */
package com.zenvivel.kslibrary;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.umlibrary.UMPostUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;

// 快手热推
public class KSHotPushActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the view with id container, which the page fragment replaces at
        // the end of onCreate.
        setContentView(R.layout.activity_emptycontainer);
        // get 传入的 push
        Intent intent = getIntent();
        // A missing extra gives 0, which is still passed to the scene builder unchanged.
        long posId = intent.getLongExtra("posId",0);
        // Null if the intent carried no pushStr; it is passed as is to loadContentPageByPush.
        String pushStr = intent.getStringExtra("pushStr");
        KsScene scene = new KsScene.Builder(posId).build();

        KsLoadManager loadManager = KsAdSDK.getLoadManager();

        // Without a load manager the activity reports the cause and finishes, and the return skips
        // the page, listener and fragment setup below, all of which need the manager.
        if (loadManager == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("error", "manager is null");
            UMPostUtils.INSTANCE.onEventMap(this.getApplicationContext(), "ks_hotpush_error", map);
            finish();
            return;
        }
        // Sent only once the manager exists, so this activity never logs a show event alongside
        // the missing-manager error above.
        UMPostUtils.INSTANCE.onEvent(this.getApplicationContext(), "ks_hotpush_activity_show");

        // Listeners are attached to the returned page before its fragment is added to the
        // container below.
        KsContentPage contentPage = loadManager.loadContentPageByPush(scene, pushStr);
        contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadStart(KsContentPage ksContentPage, int count) {
                UMPostUtils.INSTANCE.onEvent(KSHotPushActivity.this.getApplicationContext(), "ks_hotpush_load_start");
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int count) {
                UMPostUtils.INSTANCE.onEvent(KSHotPushActivity.this.getApplicationContext(), "ks_hotpush_load_finish");
            }

            @Override
            public void onLoadError(KsContentPage ksContentPage, String msg) {
                // Load failures share the ks_hotpush_error event with the missing-manager case;
                // only the error text in the map tells them apart.
                HashMap<String, String> map = new HashMap<>();
                map.put("error", msg);
                UMPostUtils.INSTANCE.onEventMap(KSHotPushActivity.this.getApplicationContext(), "ks_hotpush_error", map);
            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                UMPostUtils.INSTANCE.onEvent(KSHotPushActivity.this.getApplicationContext(), "ks_hotpush_video_start");
            }

            // Pause, resume and completion are left unreported; only video start and video errors
            // produce events here.
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                // Both codes go into one string, e.g. what = 3 and extra = -1 give
                // "code:3-code1:-1".
                HashMap map = new HashMap<>();
                map.put("error", "code:" + what + "-" + "code1:" + extra);
                UMPostUtils.INSTANCE.onEventMap(KSHotPushActivity.this.getApplicationContext(), "ks_hotpush_error", map);
            }
        });
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost that this change may be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, contentPage.getFragment())
                .commitAllowingStateLoss();
    }
}
