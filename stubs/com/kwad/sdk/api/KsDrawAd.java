/*
 * Stand-in for the ks ad network SDK (an ad service, not rebuilt here): a draw video ad, built from
 * its unit id. Its view is made once, for the first context it is asked with. It keeps the listener
 * it is given, so that a run can play the network's events on it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.network.StandInNetwork;

public class KsDrawAd {
    public AdInteractionListener interactionListener;
    private final String id;
    private View drawView;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public KsDrawAd(String id) {
        this.id = id;
    }

    public static void load(String appId, String unitId, int count, StandInNetwork.Callback<KsDrawAd> callback) {
        StandInNetwork.request("ks", unitId, count, 0, new StandInNetwork.Factory<KsDrawAd>() {
            @Override
            public KsDrawAd create(String id) {
                return new KsDrawAd(id);
            }
        }, callback);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return "ks " + id;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            TextView view = new TextView(context);
            view.setText("ks draw video ad " + id);
            drawView = view;
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }
}
