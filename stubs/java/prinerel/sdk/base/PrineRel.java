/*
 * Stand-in for the PrineRel ad SDK (prinerel.sdk, a mediation ad network; not served): keeps the configuration
 * the monetization SDK gives it. Its ads never fill.
 */
package prinerel.sdk.base;

import android.app.Activity;

public class PrineRel {
    private static final PrineRel instance = new PrineRel();
    private PrineRelConfiguration configuration;

    public static PrineRel getInstance() {
        return instance;
    }

    public void init(PrineRelConfiguration configuration) {
        this.configuration = configuration;
    }

    public PrineRelConfiguration getConfiguration() {
        return configuration;
    }

    public Activity getActivity() {
        return configuration == null ? null : configuration.activity;
    }
}
