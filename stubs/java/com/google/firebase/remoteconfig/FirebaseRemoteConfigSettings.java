/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config; not served): the fetch settings.
 * Only the members the monetization SDK calls.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        // removed from newer Remote Config SDKs; developer mode only shortened the fetch interval
        public Builder setDeveloperModeEnabled(boolean enabled) {
            if (enabled) {
                minimumFetchIntervalInSeconds = 0L;
            }
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
