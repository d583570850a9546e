/*
 * What the network adapters share. A load that fails goes on through the loader while it has
 * another try left, and reaches the listener otherwise. Draw ads are wrapped with an AdInfo filled
 * from the slot, the ad and the request. Splash and interaction ads of every network come from the
 * networks' stand-in.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.network.StandInNetwork;

/**
 * The adapters' draw loads subclass DrawCallback; their splash and interaction loads call the two
 * static loaders below.
 */
final class AdapterSupport {

    private AdapterSupport() {
    }

    /**
     * Asks the loader to go on with loadAd(platform) unless there is none or it is exhausted;
     * false tells the caller to report the error.
     */
    static boolean goOn(AdLoader loader, String platform) {
        // A null or exhausted loader leaves the error to the caller's listener, which is how a
        // waterfall ends.
        if (loader == null || loader.isWaterfallExhausted()) {
            return false;
        }
        // The loader gets the network that just failed as the platform tried before, so it moves
        // on to the entry after it.
        loader.loadAd(platform);
        return true;
    }

    /**
     * Hands one request's draw ads to the listener, each wrapped by wrap with its AdInfo.
     */
    abstract static class DrawCallback<T> implements StandInNetwork.Callback<T> {
        /**
         * Package-visible so that an adapter's wrap can read the slot, for example its scene.
         */
        final UnionAdSlot slot;
        private final String network;
        private final AdLoader loader;
        private final UnionDrawVideoAd.UnionDrawVideoAdListener listener;
        private final String platform;
        /**
         * One random id per callback, that is per load request, so every ad of one request shares
         * it; the reports carry it as requestId.
         */
        private final String requestId = UUID.randomUUID().toString();

        DrawCallback(String network, UnionAdSlot slot, AdLoader loader,
                     UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform) {
            this.network = network;
            this.slot = slot;
            this.loader = loader;
            this.listener = listener;
            this.platform = platform;
        }

        abstract UnionDrawVideoAd wrap(T ad);

        /**
         * Merges the ad's own facts with the slot's waterfall facts; a slot whose valid_time is
         * 600000 gives validDuration 600000 ms. source takes the platform, not the network name.
         */
        UnionDrawVideoAd.AdInfo adInfo(String adId, String title, double videoDurationMillis) {
            UnionDrawVideoAd.AdInfo adInfo = new UnionDrawVideoAd.AdInfo();
            adInfo.adId = adId;
            adInfo.title = title;
            adInfo.videoDuration = videoDurationMillis;
            adInfo.posId = slot.getSlotId();
            adInfo.cpm = slot.getCpm();
            adInfo.wfSort = slot.getWf_sort();
            adInfo.validDuration = slot.getValid_time();
            adInfo.requestId = requestId;
            adInfo.source = platform;
            return adInfo;
        }

        @Override
        public void onLoad(List<T> ads) {
            // Wraps the ads in the order the network gave them; an empty list reaches the listener
            // as an empty list.
            List<UnionDrawVideoAd> drawAds = new ArrayList<>();
            for (T ad : ads) {
                drawAds.add(wrap(ad));
            }
            listener.onDrawVideoAdLoad(drawAds);
        }

        @Override
        public void onError(int code, String message) {
            if (!goOn(loader, network)) {
                listener.onError(code, message);
            }
        }
    }

    static void loadSplashAd(String network, UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                             final AdLoader loader, final String platform, long timeoutMillis) {
        StandInNetwork.loadAd(network, slot.getAppId(), slot.getUnitId(), slot.getAdCount(), timeoutMillis,
                new StandInNetwork.Callback<StandInNetwork.Ad>() {
                    @Override
                    public void onLoad(List<StandInNetwork.Ad> ads) {
                        // Builds the view of the first ad with the union SDK's context; an empty
                        // list would throw IndexOutOfBoundsException.
                        listener.onSplashAdLoad(new UnionSplashAd(ads.get(0).getView(AdUnionTool.getAdTool().getContext())));
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Here the loader goes on from the platform argument rather than from the
                        // network name.
                        if (!goOn(loader, platform)) {
                            listener.onError(code, message);
                        }
                    }
                });
    }

    static void loadInteractionAd(String network, UnionAdSlot slot,
                                  final UnionInteractionAd.UnionInteractionAdListener listener,
                                  final AdLoader loader, final String platform) {
        // Interaction loads pass a timeout of 0.
        StandInNetwork.loadAd(network, slot.getAppId(), slot.getUnitId(), slot.getAdCount(), 0,
                new StandInNetwork.Callback<StandInNetwork.Ad>() {
                    @Override
                    public void onLoad(List<StandInNetwork.Ad> ads) {
                        // Only the first ad of the list is kept; the returned wrapper holds on to
                        // it until show().
                        final StandInNetwork.Ad ad = ads.get(0);
                        listener.onInteractionAdLoad(new UnionInteractionAd() {
                            @Override
                            public void show(Activity activity) {
                                ad.show(activity);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!goOn(loader, platform)) {
                            listener.onError(code, message);
                        }
                    }
                });
    }
}
