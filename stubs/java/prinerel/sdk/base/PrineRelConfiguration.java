/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk; not served): the configuration of PrineRel.init, built for an
 * activity and an app id, with the user's consent and no pre-cache zones.
 */
package prinerel.sdk.base;

import android.app.Activity;

import prinerel.sdk.model.PreCacheConfig;

public class PrineRelConfiguration {
    final Activity activity;
    final String appId;
    final boolean userConsent;

    private PrineRelConfiguration(Builder builder) {
        activity = builder.activity;
        appId = builder.appId;
        userConsent = builder.userConsent;
    }

    public PreCacheConfig getPreCacheConfig() {
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private final String appId;
        private boolean userConsent;

        public Builder(Activity activity, String appId) {
            this.activity = activity;
            this.appId = appId;
        }

        public Builder setUserConsent(boolean userConsent) {
            this.userConsent = userConsent;
            return this;
        }

        public PrineRelConfiguration build() {
            return new PrineRelConfiguration(this);
        }
    }
}
