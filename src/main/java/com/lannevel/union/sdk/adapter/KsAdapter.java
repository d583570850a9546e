/*
 * The ks adapter: loads ks draw video ads (in the slot's scene) and splash ads, the latter with no
 * timeout.
 */
package com.lannevel.union.sdk.adapter;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Draw and splash loads for the ks network; its splash method takes no timeout parameter.
 */
public final class KsAdapter {

    private KsAdapter() {
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, AdLoader loader,
                                       UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform,
                                       boolean firstRequest) {
        KsDrawAd.load(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new AdapterSupport.DrawCallback<KsDrawAd>("ks", slot, loader, listener, platform) {
                    @Override
                    UnionDrawVideoAd wrap(KsDrawAd ad) {
                        // The AdInfo of a ks draw ad has a video duration of 0; the slot's scene
                        // goes to the wrapped ad.
                        return new UnionDrawVideoAdImpl(ad, adInfo(ad.getId(), ad.getTitle(), 0), slot.getScene(), slot);
                    }
                });
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String platform, boolean firstRequest) {
        // Passes 0 as the timeout, since this method receives none.
        AdapterSupport.loadSplashAd("ks", slot, listener, loader, platform, 0);
    }
}
