/*
 * Picks one fallback network for an interaction ad slot from the platform tried before, fills the
 * shared slot with that network's app and unit ids, and hands it to the matching adapter together
 * with the caller's listener. loadAd chooses the channel and marks the loader used, then delegates
 * to dispatchLoad, which can also be called directly with any channel. The listener callbacks of
 * this class are empty, so results travel from the adapter straight to the listener.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdEventHelper;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;

import java.util.List;

/**
 * 互动广告加载器
 */

public final class InteractionAdLoader implements AdLoader {

    private UnionInteractionAd.UnionInteractionAdListener listener;
    private UnionAdSlot slot;
    /**
     * Set on the first loadAd call and never cleared, so isWaterfallExhausted reports true after a
     * single fallback attempt.
     */
    private boolean loaded;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadAd(String platform) {
        loaded = true;

        String channel;
        // Only two outcomes: a "tt" platform in any letter case falls back to "__sdk__gdt", and
        // any other value, null included, goes to "__sdk__tt"; calling equalsIgnoreCase on the
        // literal keeps a null platform from throwing.
        if ("tt".equalsIgnoreCase(platform)) {
            channel = "__sdk__gdt";
        } else {
            channel = "__sdk__tt";
        }
        dispatchLoad(channel, platform);
    }

    @Override
    public void dispatchLoad(String channel, String platform) {
        // Without a slot or a listener nothing is requested and no callback is made.
        if (slot == null || listener == null) {
            return;
        }

        // Every request on this path asks for exactly one ad.
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(channel)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdapter.loadInteractionAd(slot, listener, null, platform, false);
        } else if ("__sdk__ssp".equals(channel)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdapter.loadInteractionAd(slot, listener, null, platform, false);
        } else if ("__sdk__tt".equals(channel)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventHelper.loadInteractionAd(slot, listener, null, platform, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
            AdEventHelper.loadInteractionAd(slot, listener, null, platform, false);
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
