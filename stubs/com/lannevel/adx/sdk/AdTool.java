/*
 * Stand-in for the maker's adx SDK (outside code, not rebuilt here): its entry point, which the host inits with
 * its context and the ad setting that the adx server would hand out.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static AdTool adTool;
    private final Context context;
    private final AdxManager adxManager;

    private AdTool(Context context, AdSetting setting) {
        this.context = context;
        this.adxManager = new AdxManager(setting);
    }

    public static void init(Context context, AdSetting setting) {
        adTool = new AdTool(context.getApplicationContext(), setting);
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
