/*
 * Chooses the next network for a draw video slot from the platform that was just used, rotating tt
 * to gdt, gdt to ks and ks back to tt, and loads the ad through the matching adapter. The loader
 * passes itself to the adapters along with the listener, and it counts its loadAd calls so that it
 * reports the waterfall exhausted from the second call on. The listener callbacks in this class
 * are empty.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdEventHelper;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;

import java.util.List;

/**
 * draw 视频广告加载器
 */

public final class DrawVideoAdLoader implements AdLoader {

    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    private UnionAdSlot slot;
    private boolean loaded;
    /**
     * Number of loadAd calls made on this loader.
     */
    private int loadCount;

    public DrawVideoAdLoader(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadAd(String platform) {
        loadCount++;
        // The first call leaves loaded false; from the second call on it is true. For example,
        // call one gives loadCount 1 and not exhausted, call two gives loadCount 2 and exhausted.
        if (loadCount >= 2) {
            loaded = true;
        }
        String channel;
        if ("tt".equalsIgnoreCase(platform)) {
            channel = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(platform)) {
            channel = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(platform)) {
            channel = "__sdk__tt";
        } else {
            channel = "__sdk__tt";
        }
        dispatchLoad(channel, platform);
    }

    @Override
    public void dispatchLoad(String channel, String platform) {
        if (slot == null || listener == null) {
            return;
        }

        // This path never sets the ad count, and only the gdt branch sets an app id; the ks and tt
        // branches keep whatever app id the slot already holds.
        if ("__sdk__gdt".equals(channel)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Passes this loader so the adapter can ask it, through isWaterfallExhausted, whether
            // another attempt is left.
            GdtAdapter.loadDrawVideoAd(slot, this, listener, platform, false);
        } else if ("__sdk__ks".equals(channel)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdapter.loadDrawVideoAd(slot, this, listener, platform, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventHelper.loadDrawVideoAd(slot, this, listener, platform, false);
        }

    }


    @Override
    public void onAdData(Object ad) {

    }

    @Override
    public void onAdError(String error) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onRewardAdsLoaded(List<String> tags, UnionRewardVideoAd rewardVideoAd) {
        // do nothing.
    }

    /**
     * Always returns false for any error code or message.
     */
    @Override
    public boolean onAdFailed(int errorCode, String message) {
        return false;
    }

    @Override
    public boolean isWaterfallExhausted() {
        return loaded;
    }
}
