// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: the SDK entry point.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager sLoadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (sLoadManager == null) {
            sLoadManager = new KsLoadManager();
        }
    }

    /** The load manager, or null before init. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
