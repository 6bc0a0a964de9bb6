// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: the init settings.
// The stand-in serves nothing, so it has no use for them and keeps none.
package com.kwad.sdk.api;

public class SdkConfig {
    private SdkConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
