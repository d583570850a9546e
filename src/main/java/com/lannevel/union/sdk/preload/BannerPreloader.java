/*
 * Loads a slot's next draw video ads ahead of time, through DrawVideoAdLoader, and keeps the last
 * ones loaded for each slot id until the host takes them.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BannerPreloader {

    private static final BannerPreloader instance = new BannerPreloader();

    private final Map<String, List<UnionDrawVideoAd>> drawAds = new HashMap<>();

    private BannerPreloader() {
    }

    public static BannerPreloader getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawVideoAdLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                drawAds.put(slot.getSlotId(), ads);
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 预加载失败 " + code + " " + message);
            }
        }).loadAd(null);
    }

    /**
     * Returns the slot's preloaded draw ads and forgets them, or null where none are kept.
     */
    public List<UnionDrawVideoAd> takeDrawAds(String slotId) {
        return drawAds.remove(slotId);
    }
}
