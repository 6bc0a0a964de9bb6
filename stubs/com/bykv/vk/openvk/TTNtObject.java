// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: a loaded native ad
// (the stand-in loads none).
package com.bykv.vk.openvk;

import android.app.Activity;

public interface TTNtObject {
    TTVfDislike getDislikeDialog(Activity activity);
}
