/*
 * Builds one report per ad event, from the event's name and the AdInfo fields that the adx server
 * reads, and hands it to the adx SDK's tracker.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.AdxTracker;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Each public method builds one report map and hands it to the adx tracker's single instance.
 */
public final class AdTracker {

    private AdTracker() {
    }

    public static void reportClick(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("click", adInfo));
    }

    public static void reportShow(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("show", adInfo));
    }

    public static void reportShowStat(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("show_stat", adInfo));
    }

    public static void reportVideoComplete(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("video_complete", adInfo));
    }

    /**
     * Adds the played time to the pause report: playedMillis 1500 gives played "1500".
     */
    public static void reportVideoPause(UnionDrawVideoAd.AdInfo adInfo, long playedMillis) {
        Map<String, String> report = report("video_pause", adInfo);
        report.put("played", String.valueOf(playedMillis));
        AdxTracker.getInstance().track(report);
    }

    /**
     * Has no AdInfo, so it builds a report holding only the event name and then sets requestId and
     * source itself.
     */
    public static void reportVideoError(String requestId, String source, int code, String message) {
        Map<String, String> report = report("video_error", null);
        report.put("requestId", requestId);
        report.put("source", source);
        report.put("code", String.valueOf(code));
        report.put("message", message);
        AdxTracker.getInstance().track(report);
    }

    public static void reportDownloadStart(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("download_start", adInfo));
    }

    public static void reportDownloadFinish(UnionDrawVideoAd.AdInfo adInfo) {
        AdxTracker.getInstance().track(report("download_finish", adInfo));
    }

    /**
     * A null AdInfo gives a report holding only the event name; null fields of a non-null AdInfo
     * go into the HashMap as null values.
     */
    private static Map<String, String> report(String event, UnionDrawVideoAd.AdInfo adInfo) {
        Map<String, String> report = new HashMap<>();
        report.put("event", event);
        if (adInfo != null) {
            report.put("requestId", adInfo.requestId);
            report.put("source", adInfo.source);
            report.put("adId", adInfo.adId);
            report.put("posId", adInfo.posId);
            report.put("cpm", adInfo.cpm);
        }
        return report;
    }
}
