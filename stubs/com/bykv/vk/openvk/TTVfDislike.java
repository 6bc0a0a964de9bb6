// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: the dislike dialog.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
