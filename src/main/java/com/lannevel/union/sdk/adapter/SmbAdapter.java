/*
 * The smb adapter: loads smb splash ads.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Only splash loads are defined for smb.
 */
public final class SmbAdapter {

    private SmbAdapter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String platform, long timeoutMillis, boolean firstRequest) {
        // Network name "smb"; the caller's timeout is passed on.
        AdapterSupport.loadSplashAd("smb", slot, listener, loader, platform, timeoutMillis);
    }
}
