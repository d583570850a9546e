/*
 * The tt adapter: loads tt draw video ads (express or native draw-feed, as the slot type says),
 * splash and interaction ads.
 */
package com.lannevel.union.sdk.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * The draw load picks the express or the native draw-feed API from the slot type; the splash and
 * interaction loads hand the network name "tt" to AdapterSupport.
 */
public final class AdEventHelper {

    /**
     * The slot type of a tt slot whose draw ads are express ads; any other loads native draw-feed ads.
     */
    public static final String SLOT_TYPE_EXPRESS = "express";

    private AdEventHelper() {
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, AdLoader loader,
                                       UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform,
                                       boolean firstRequest) {
        // AdUnionTool.init must have run first; otherwise getAdTool() returns null and this line
        // throws NullPointerException.
        Context ctx = AdUnionTool.getAdTool().getContext();
        // A slot that holds no slot type takes the one the adx setting gives its tt entry.
        String slotType = slot.getSlotType() != null ? slot.getSlotType()
                : AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt");
        // Comparing on the constant lets a null slot type fall to the draw-feed branch without
        // throwing; "express" takes TTNativeExpressAd, while null or any other value takes
        // TTDrawFeedAd.
        if (SLOT_TYPE_EXPRESS.equals(slotType)) {
            // App id, unit id and ad count come from the slot; on a failed load the callback asks
            // the loader to go on from "tt".
            TTNativeExpressAd.load(ctx, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                    new AdapterSupport.DrawCallback<TTNativeExpressAd>("tt", slot, loader, listener, platform) {
                        @Override
                        UnionDrawVideoAd wrap(TTNativeExpressAd ad) {
                            // The AdInfo of an express ad gets no title and a video duration of 0,
                            // and the wrapped ad gets no scene.
                            return new UnionDrawVideoAdImpl(ad, adInfo(ad.getId(), null, 0), slot);
                        }
                    });
        } else {
            TTDrawFeedAd.load(ctx, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                    new AdapterSupport.DrawCallback<TTDrawFeedAd>("tt", slot, loader, listener, platform) {
                        @Override
                        UnionDrawVideoAd wrap(TTDrawFeedAd ad) {
                            // The ad's duration times 1000 fills the millisecond field: 15 becomes
                            // 15000.
                            return new UnionDrawVideoAdImpl(ad,
                                    adInfo(ad.getId(), ad.getTitle(), ad.getVideoDuration() * 1000), slot);
                        }
                    });
        }
    }

    /**
     * Passes the timeout on; firstRequest does not reach AdapterSupport.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String platform, long timeoutMillis, boolean firstRequest) {
        AdapterSupport.loadSplashAd("tt", slot, listener, loader, platform, timeoutMillis);
    }

    /**
     * Interaction loads go out with a timeout of 0, which AdapterSupport sets.
     */
    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String platform, boolean firstRequest) {
        AdapterSupport.loadInteractionAd("tt", slot, listener, loader, platform);
    }
}
