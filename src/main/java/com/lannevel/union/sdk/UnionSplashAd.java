/*
 * A loaded splash ad: the host shows its view.
 */
package com.lannevel.union.sdk;

import android.view.View;

public final class UnionSplashAd {

    private final View splashView;

    public UnionSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
