/*
 * A loaded draw video ad of any network, with the facts of its request (AdInfo) and the listeners
 * through which the host receives its render result, clicks, shows, video and download choices.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener interactionListener);

    void setVideoListener(VideoListener videoListener);

    String source();

    class AdInfo {
        public String adId;
        public String title;
        public String cpm;
        /**
         * In milliseconds.
         */
        public double videoDuration;
        /**
         * In milliseconds; zero or less keeps the default window.
         */
        public long validDuration;
        public String wfSort;
        public int proType;
        public String requestId;
        /**
         * The slot id.
         */
        public String posId;
        public String iconUrl;
        public String appName;
        public String source;
    }

    interface UnionDrawVideoAdListener {
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String message);
    }

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdPaused();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }
}
