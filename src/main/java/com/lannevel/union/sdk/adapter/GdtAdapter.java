/*
 * The gdt adapter: loads gdt draw video ads (in the slot's scene), splash and interaction ads.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Draw, splash and interaction loads for the gdt network, all through AdapterSupport.
 */
public final class GdtAdapter {

    private GdtAdapter() {
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, AdLoader loader,
                                       UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform,
                                       boolean firstRequest) {
        // Unlike the tt draw load, this call takes no context.
        NativeUnifiedADData.load(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new AdapterSupport.DrawCallback<NativeUnifiedADData>("gdt", slot, loader, listener, platform) {
                    @Override
                    UnionDrawVideoAd wrap(NativeUnifiedADData ad) {
                        // The duration is passed unscaled, unlike the tt draw-feed path, which
                        // multiplies by 1000.
                        UnionDrawVideoAd.AdInfo adInfo = adInfo(ad.getId(), ad.getTitle(), ad.getVideoDuration());
                        adInfo.iconUrl = ad.getIconUrl();
                        // Where the ad has no app info, appName stays null.
                        if (ad.getAppMiitInfo() != null) {
                            adInfo.appName = ad.getAppMiitInfo().getAppName();
                        }
                        // Passes the slot's scene to the wrapped ad.
                        return new UnionDrawVideoAdImpl(ad, adInfo, slot.getScene(), slot);
                    }
                });
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String platform, long timeoutMillis, boolean firstRequest) {
        // Hands the timeout on with the network name "gdt".
        AdapterSupport.loadSplashAd("gdt", slot, listener, loader, platform, timeoutMillis);
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String platform, boolean firstRequest) {
        // Interaction loads get a timeout of 0 inside AdapterSupport.
        AdapterSupport.loadInteractionAd("gdt", slot, listener, loader, platform);
    }
}
