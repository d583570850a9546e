/*
 * Stand-in for the ad networks' servers: no ad service is rebuilt here. Each network's stand-in SDK
 * asks it for ads. It answers on the main thread from the request alone: an ad per requested count,
 * built from the unit id, and no fill where the unit id is missing. noah, ssp and smb, whose SDKs
 * the code never names, load their splash and interaction ads straight from here, and so do the
 * splash and interaction ads of tt, gdt and ks.
 */
package standin.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class StandInNetwork {
    public static final int NO_FILL = 20001;
    public static final int TIMEOUT = 20002;
    /**
     * The ads of the last request that filled, so that a run can play their events.
     */
    public static List<?> lastServed = new ArrayList<>();

    public interface Factory<T> {
        /**
         * Builds the ad whose id is the unit id and its index in the answer, as "unit-0".
         */
        T create(String id);
    }

    public interface Callback<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    private StandInNetwork() {
    }

    /**
     * Answers the request on the main thread; with a positive timeout, an answer that has not come
     * by then is reported as a timeout instead.
     */
    public static <T> void request(final String network, final String unitId, final int count, long timeoutMillis,
                                   final Factory<T> factory, final Callback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] answered = new boolean[1];
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (unitId == null || unitId.isEmpty()) {
                    callback.onError(NO_FILL, network + ": no fill without a unit id");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(factory.create(unitId + "-" + i));
                }
                lastServed = ads;
                callback.onLoad(ads);
            }
        });
        if (timeoutMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!answered[0]) {
                        answered[0] = true;
                        callback.onError(TIMEOUT, network + ": no answer within " + timeoutMillis + " ms");
                    }
                }
            }, timeoutMillis);
        }
    }

    /**
     * Loads splash or interaction ads of any network.
     */
    public static void loadAd(final String network, final String appId, String unitId, int count, long timeoutMillis,
                              Callback<Ad> callback) {
        request(network, unitId, count, timeoutMillis, new Factory<Ad>() {
            @Override
            public Ad create(String id) {
                return new Ad(network, appId, id);
            }
        }, callback);
    }

    /**
     * A splash or interaction ad: its view names the network, the ad and the app id it was asked with.
     */
    public static final class Ad {
        public final String network;
        public final String appId;
        public final String id;

        Ad(String network, String appId, String id) {
            this.network = network;
            this.appId = appId;
            this.id = id;
        }

        public View getView(Context context) {
            TextView view = new TextView(context);
            view.setText(network + " ad " + id + " (app " + appId + ")");
            return view;
        }

        public Dialog show(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(getView(activity));
            dialog.show();
            return dialog;
        }
    }
}
