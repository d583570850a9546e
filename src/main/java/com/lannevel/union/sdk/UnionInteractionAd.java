/*
 * A loaded interaction ad: the host shows it in an activity.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

public interface UnionInteractionAd {

    void show(Activity activity);

    interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
