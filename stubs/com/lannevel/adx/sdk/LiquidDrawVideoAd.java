/*
 * Stand-in for the maker's adx SDK (outside code, not rebuilt here): one adx draw video ad. render reports on
 * the main thread; the listener it is given is kept, so that a run can play its events.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class LiquidDrawVideoAd {
    public InteractionListener interactionListener;
    public boolean playing;
    private final String id;
    private final String title;
    private final double duration;
    private TextView view;

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new TextView(context);
        view.setText(title);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, 360, 640);
                }
            }
        });
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        playing = false;
        interactionListener = null;
        view = null;
    }
}
