// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: the ad manager.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    TTVfManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative();
    }
}
