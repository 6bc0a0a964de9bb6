// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: the SDK entry point.
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfSdk {
    private static TTVfManager sManager;

    private TTVfSdk() {
    }

    public static void init(Context context) {
        if (sManager == null) {
            sManager = new TTVfManager();
        }
    }

    /** The manager, or null before init. */
    public static TTVfManager getVfManager() {
        return sManager;
    }
}
