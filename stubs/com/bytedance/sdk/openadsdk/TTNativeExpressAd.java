/*
 * Stand-in for the tt ad network SDK (an ad service, not rebuilt here): an express draw video ad whose view
 * the network renders, built from its unit id (a unit id with "download" in it gives app download
 * ads). render reports on the main thread; the listeners it is given are kept, so that a run can
 * play the network's events on them.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import standin.network.StandInNetwork;

public class TTNativeExpressAd {
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    public boolean canInterruptVideoPlay;
    private final String id;
    private final TextView expressView;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdPaused();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context, String id) {
        this.id = id;
        expressView = new TextView(context);
        expressView.setText("tt express draw video ad " + id);
    }

    public static void load(final Context context, String appId, String unitId, int count,
                            StandInNetwork.Callback<TTNativeExpressAd> callback) {
        StandInNetwork.request("tt", unitId, count, 0, new StandInNetwork.Factory<TTNativeExpressAd>() {
            @Override
            public TTNativeExpressAd create(String id) {
                return new TTNativeExpressAd(context, id);
            }
        }, callback);
    }

    public String getId() {
        return id;
    }

    public int getInteractionType() {
        return id.contains("download") ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : 3;
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(expressView, 360, 640);
                }
            }
        });
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
