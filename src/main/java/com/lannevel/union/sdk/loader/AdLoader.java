/*
 * A loader of one slot: loadAd picks the next network from the platform tried before, dispatchLoad
 * loads through a named channel, and the adapters ask isWaterfallExhausted before they go on.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdLoader {

    void loadAd(String platform);

    void dispatchLoad(String channel, String platform);

    void onAdData(Object ad);

    void onAdError(String error);

    void onAdClosed();

    void onRewardAdsLoaded(List<String> tags, UnionRewardVideoAd rewardVideoAd);

    boolean onAdFailed(int errorCode, String message);

    boolean isWaterfallExhausted();
}
