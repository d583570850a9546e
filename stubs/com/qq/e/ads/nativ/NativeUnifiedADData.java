/*
 * Stand-in for the gdt ad network SDK (an ad service, not rebuilt here): a native video ad, built from its
 * unit id (a unit id with "download" in it gives app ads). It keeps the listeners it is given, so
 * that a run can play the network's events on them, and a run sets appStatus and progress before
 * it plays a status change; taps on the bound views reach onADClicked.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.network.StandInNetwork;

public class NativeUnifiedADData {
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public int appStatus;
    public int progress;
    private final String id;

    public NativeUnifiedADData(String id) {
        this.id = id;
    }

    public static void load(String appId, String unitId, int count, StandInNetwork.Callback<NativeUnifiedADData> callback) {
        StandInNetwork.request("gdt", unitId, count, 0, new StandInNetwork.Factory<NativeUnifiedADData>() {
            @Override
            public NativeUnifiedADData create(String id) {
                return new NativeUnifiedADData(id);
            }
        }, callback);
    }

    public static final class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return "gdt " + id;
    }

    public String getIconUrl() {
        return null;
    }

    public boolean isAppAd() {
        return id.contains("download");
    }

    public AppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new AppMiitInfo("gdt app " + id) : null;
    }

    /**
     * 2 is a video ad.
     */
    public int getAdPatternType() {
        return 2;
    }

    /**
     * In milliseconds.
     */
    public int getVideoDuration() {
        return 15000;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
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

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        TextView video = new TextView(mediaView.getContext());
        video.setText("gdt video ad " + id);
        mediaView.removeAllViews();
        mediaView.addView(video);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * The stand-in plays no video of its own, so there is nothing to resume.
     */
    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
