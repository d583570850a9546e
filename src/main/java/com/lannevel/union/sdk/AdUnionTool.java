/*
 * The union SDK's entry point. The host inits it once with its context and each network's app id;
 * the init also registers the activity tracking that the ads read their current activity from.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdUnionTool {

    private static AdUnionTool adTool;

    private final Context context;
    /**
     * App id by network name ("tt", "gdt", "ks", "noah", "ssp", "smb").
     */
    private final Map<String, String> appIds;

    private AdUnionTool(Context context, Map<String, String> appIds) {
        this.context = context;
        this.appIds = appIds;
    }

    public static void init(Context context, Map<String, String> appIds) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        adTool = new AdUnionTool(application, new HashMap<>(appIds));
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }
}
