// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: a loaded express ad
// (the stand-in loads none).
package com.bykv.vk.openvk;

import android.app.Activity;
import android.view.View;

public interface TTNtExpressObject {
    void setExpressInteractionListener(ExpressNtInteractionListener listener);

    void setExpressInteractionListener(NtInteractionListener listener);

    void render();

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback);

    interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface NtInteractionListener extends ExpressNtInteractionListener {
        void onDismiss();
    }
}
