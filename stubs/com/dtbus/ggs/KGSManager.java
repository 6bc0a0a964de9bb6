// Stand-in for the KGS remote-switch library (com.dtbus.ggs, Kotlin), which is not served. No
// switch server answers, so every switch reads off until a test turns one on with
// Companion.setKGStatus.
package com.dtbus.ggs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class KGSManager {
    public static final Companion Companion = new Companion();

    public KGSManager(Context context, String packageName, String channel, int versionCode) {
    }

    /** Would fetch the switches for this package, channel and version; no server is served, so they keep their state. */
    public void initSwitchState() {
    }

    public static final class Companion {
        private static final String GDT = "gdt";
        private final Map<String, Boolean> switches = new HashMap<>();

        private Companion() {
        }

        public String getGDT() {
            return GDT;
        }

        public synchronized boolean getKGStatus(String key, Context context) {
            return Boolean.TRUE.equals(switches.get(key));
        }

        /** Only tests call this. */
        public synchronized void setKGStatus(String key, boolean on) {
            switches.put(key, on);
        }
    }
}
