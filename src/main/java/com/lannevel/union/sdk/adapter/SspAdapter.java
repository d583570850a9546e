/*
 * The ssp adapter: loads ssp splash ads and interaction ads.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Splash and interaction loads for the ssp network.
 */
public final class SspAdapter {

    private SspAdapter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String platform, long timeoutMillis, boolean firstRequest) {
        // Network name "ssp", with the caller's timeout.
        AdapterSupport.loadSplashAd("ssp", slot, listener, loader, platform, timeoutMillis);
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String platform, boolean firstRequest) {
        // Interaction loads get a timeout of 0 inside AdapterSupport.
        AdapterSupport.loadInteractionAd("ssp", slot, listener, loader, platform);
    }
}
