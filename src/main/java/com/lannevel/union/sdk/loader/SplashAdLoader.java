/*
 * Loads a splash ad by walking a server-provided waterfall one entry at a time: each loadAd call
 * reads the head entry, copies its position, valid time and cpm into the shared slot, removes it
 * and posts the network request to the main thread. Adapters receive this loader, and
 * isWaterfallExhausted tells them whether entries remain, so repeated loadAd calls consume the
 * list in order. dispatchLoad is a separate non-waterfall path that picks a network by channel
 * name and passes no loader. The list is changed in place, so the caller's own list shrinks too.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdEventHelper;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.NoahAdapter;
import com.lannevel.union.sdk.adapter.SmbAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;

import java.util.List;

/**
 * 开屏广告加载器
 */
public final class SplashAdLoader implements AdLoader {
    UnionSplashAd.UnionSplashAdListener listener;
    UnionAdSlot slot;
    /**
     * Passed to every adapter except KsAdapter, whose splash calls take no timeout.
     */
    long timeoutMillis;
    /**
     * Ordered entries; index 0 is always the next one to try.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * This class sets it only in the constructor, so every adapter call made here passes true.
     */
    boolean firstRequest;
    /**
     * Bound to the main looper, so adapter calls run on the main thread whichever thread calls
     * loadAd.
     */
    private Handler handler;

    public SplashAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        firstRequest = true;
        this.timeoutMillis = timeoutMillis;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadAd(final String platform) {
        // A null or empty waterfall ends the call with no request and no callback.
        if (slot == null || listener == null || waterfall == null || waterfall.size() == 0) {
            return;
        }
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
        // Network and unit id are copied into final locals because the head entry is removed
        // before the posted Runnable runs.
        final String network = this.waterfall.get(0).getId();
        final String unitId = this.waterfall.get(0).getSi();
        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + network + " 补余 unitId=" + unitId);

        slot.setAdCount(1);
        // Position is turned into a string by concatenation, so a pos of 2 becomes "2"; the switch
        // value is always "1" on this path, whereas dispatchLoad never sets it.
        slot.setWf_sort(this.waterfall.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(this.waterfall.get(0).getVt());
        slot.setCpm(this.waterfall.get(0).getCpm());

        // Removing the entry before posting means that, when the adapter later asks
        // isWaterfallExhausted, the count already excludes it: with three entries, one remains
        // after the second call and the third call leaves the list empty and exhausted.
        this.waterfall.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The posted task runs later, so the slot fields set above are already in place; the unit
        // id is applied inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                // Network ids are matched case-sensitively; an id matching no branch loads nothing
                // and gives no callback, although its entry has already been removed.
                if ("gdt".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdapter.loadSplashAd(slot, listener, SplashAdLoader.this, platform, timeoutMillis, firstRequest);
                } else if ("tt".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdEventHelper.loadSplashAd(slot, listener, SplashAdLoader.this, platform, timeoutMillis, firstRequest);
                } else if ("ks".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdapter.loadSplashAd(slot, listener, SplashAdLoader.this, platform, firstRequest);
                } else if ("noah".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdapter.loadSplashAd(slot, listener, SplashAdLoader.this, platform, timeoutMillis, firstRequest);
                } else if ("ssp".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdapter.loadSplashAd(slot, listener, SplashAdLoader.this, platform, timeoutMillis, firstRequest);
                } else if ("smb".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdapter.loadSplashAd(slot, listener, SplashAdLoader.this, platform, timeoutMillis, firstRequest);
                }
            }
        });

    }

    //非串行加载
    @Override
    public void dispatchLoad(String channel, String platform) {
        // Without a slot or a listener nothing is requested and no callback is made.
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + channel + " 补余");

        slot.setAdCount(1);

        // An unknown channel loads through the tt helper; only the gdt branch sets an app id, and
        // any waterfall fields left on the slot by an earlier loadAd stay as they were.
        if ("__sdk__gdt".equals(channel)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdapter.loadSplashAd(slot, listener, null, platform, timeoutMillis, firstRequest);
        } else if ("__sdk__ks".equals(channel)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdapter.loadSplashAd(slot, listener, null, platform, firstRequest);
        } else { //其他情况默认使用 tt
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventHelper.loadSplashAd(slot, listener, null, platform, timeoutMillis, firstRequest);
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
        // Reports exhausted both when no entries remain and when the loader cannot load at all, so
        // a caller stops asking instead of calling a loadAd that would return at once.
        if (slot == null || listener == null || waterfall == null || waterfall.size() == 0) {
            return true;
        }
        return false; //列表还有数据，未遍历完
    }
}
