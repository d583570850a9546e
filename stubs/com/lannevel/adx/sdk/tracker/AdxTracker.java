/*
 * Stand-in for the maker's adx SDK (outside code, not rebuilt here): the tracker that would send reports to
 * the adx server. It keeps them in order instead, for a run to read.
 */
package com.lannevel.adx.sdk.tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdxTracker {
    private static final AdxTracker INSTANCE = new AdxTracker();
    private final List<Map<String, String>> reports = new ArrayList<>();

    private AdxTracker() {
    }

    public static AdxTracker getInstance() {
        return INSTANCE;
    }

    public void track(Map<String, String> report) {
        reports.add(report);
    }

    public List<Map<String, String>> getReports() {
        return reports;
    }
}
