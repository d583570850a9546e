/*
 * Stand-in for the tt ad network SDK (an ad service, not rebuilt here): a native draw video ad, built from its
 * unit id (a unit id with "download" in it gives app download ads). It keeps the listeners it is
 * given, so that a run can play the network's events on them; taps on the registered views reach
 * onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import standin.network.StandInNetwork;

public class TTDrawFeedAd implements TTFeedAd {
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    public boolean canInterruptVideoPlay;
    private final Context context;
    private final String id;
    private View adView;

    public TTDrawFeedAd(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static void load(final Context context, String appId, String unitId, int count,
                            StandInNetwork.Callback<TTDrawFeedAd> callback) {
        StandInNetwork.request("tt", unitId, count, 0, new StandInNetwork.Factory<TTDrawFeedAd>() {
            @Override
            public TTDrawFeedAd create(String id) {
                return new TTDrawFeedAd(context, id);
            }
        }, callback);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return "tt " + id;
    }

    public String getDescription() {
        return "tt draw video ad " + id;
    }

    public String getButtonText() {
        return getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? "下载" : "查看详情";
    }

    public int getInteractionType() {
        return id.contains("download") ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : 3;
    }

    public double getVideoDuration() {
        // Fixed at 15 seconds in this stub, whereas the real SDK reports each ad's own video
        // length.
        return 15.0;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        // A plain gray 16x16 bitmap in this stub, not the network's logo image that the real SDK
        // returns.
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public View getAdView() {
        if (adView == null) {
            TextView video = new TextView(context);
            video.setText(getDescription());
            adView = video;
        }
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        // Taps on both click views and creative views report onAdCreativeClick here, and onAdShow
        // is never fired; in the real SDK, taps on click views report onAdClicked.
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(tap);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(tap);
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
