/*
 * Keeps each position's finished app download, for the install that follows it.
 */
package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.HashMap;
import java.util.Map;

public final class AdEventHelper {

    /**
     * Keyed by position id; a second finished download for the same position replaces the first.
     */
    private static final Map<String, UnionDrawVideoAd.AdInfo> finishedDownloads = new HashMap<>();

    private AdEventHelper() {
    }

    public static void handleDownloadFinished(String posId, UnionDrawVideoAd.AdInfo adInfo) {
        finishedDownloads.put(posId, adInfo);
    }

    /**
     * Returns null for a position with no finished download recorded.
     */
    public static UnionDrawVideoAd.AdInfo getFinishedDownload(String posId) {
        return finishedDownloads.get(posId);
    }
}
