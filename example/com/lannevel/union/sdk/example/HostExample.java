/*
 * The host app's part, and no more, played under Robolectric, the Android host here: it starts a
 * plain activity, inits the adx SDK stand-in with an ad setting and AdUnionTool with the networks'
 * app ids, loads draw ads and shows the first, walks a splash waterfall, loads an interaction ad,
 * and prints what each listener received and the reports that the adx tracker kept.
 * Run it with: mvn -q test-compile exec:java
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.AdxTracker;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;
import com.lannevel.union.sdk.loader.InteractionAdLoader;
import com.lannevel.union.sdk.loader.SplashAdLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RobolectricTestRunner gives this test an Android runtime on the plain JVM, so the activity,
 * views and main looper below work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Runs the test class as a program: prints the trace of each failure, then ends the process
     * with exit code 0 if all tests passed and 1 otherwise.
     */
    public static void main(String[] args) {
        // JUnitCore.runClasses runs every @Test method of the class and collects failures in the
        // Result instead of throwing them.
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves threads running, so the run ends here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs the tasks already posted to the main looper, so callbacks that reach it have run before
     * the next step reads what they did.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to TextView, so a view of another type throws ClassCastException and a null view (an
     * id not found) throws NullPointerException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void hostApp() {
        // The Application that Robolectric created for this test; both SDK inits below take it.
        Application app = RuntimeEnvironment.getApplication();
        // What the adx server would hand out: no tt unit for the draw slot, and a splash waterfall
        // whose first two networks have no unit either.
        final As splash = new As("splash-home", new Wf(Arrays.asList(
                new So("gdt", null, 1, 300000, "20.0", null),
                new So("ks", null, 2, 300000, "15.0", null),
                new So("noah", "noah-splash", 3, 300000, "10.0", null))));
        // Three slots reach the adx SDK: "draw-feed" with a gdt entry and a ks entry, the splash
        // slot held in the local above, and "popup" with a single gdt entry.
        AdTool.init(app, new AdSetting(new AdSetting.Data(Arrays.asList(
                new As("draw-feed", new Wf(Arrays.asList(new So("gdt", "gdt-draw", 1, 600000, "12.0", null),
                        new So("ks", "ks-draw", 2, 600000, "8.0", null)))),
                splash,
                new As("popup", new Wf(Arrays.asList(new So("gdt", "gdt-popup", 1, 0, "5.0", null))))))));
        // Maps each network name to "<name>-app-id", for example "gdt" to "gdt-app-id";
        // AdUnionTool keeps its own copy of this map.
        Map<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"tt", "gdt", "ks", "noah", "ssp", "smb"}) {
            appIds.put(network, network + "-app-id");
        }
        // Runs before the activity is built, because this init registers the activity lifecycle
        // callbacks and so sees that activity created and resumed.
        AdUnionTool.init(app, appIds);
        // setup() drives the activity through create, start and resume, so it is in the foreground
        // and can take a content view.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The adx ad did not fill, so the draw slot falls back: tt has no unit, gdt fills.
        UnionAdSlot drawSlot = new UnionAdSlot();
        // Must match the "draw-feed" slot id given in the adx setting above.
        drawSlot.setSlotId("draw-feed");
        // The scene reaches the gdt and ks draw adapters, which pass it to the wrapped ad.
        drawSlot.setScene(2);
        // Passed as the ad count of each network load request.
        drawSlot.setAdCount(2);
        // Filled inside the listener so that the tap below can reach the ad once the load has
        // finished; it is final because the anonymous listener captures it.
        final List<UnionDrawVideoAd> shown = new ArrayList<>();
        new DrawVideoAdLoader(drawSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                for (UnionDrawVideoAd ad : ads) {
                    System.out.println("draw ad loaded: " + ad.getSource() + " " + ad.getId() + " \"" + ad.getTitle()
                            + "\", " + ad.getVideoDuration() + " s, valid " + ad.isValid());
                }
                // Takes the first ad with no check, so an empty list would throw
                // IndexOutOfBoundsException.
                UnionDrawVideoAd first = ads.get(0);
                // The listener is set before render() is called, the call whose result
                // onRenderSuccess or onRenderFail reports.
                first.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view, int type) {
                        System.out.println("draw ad clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        System.out.println("draw ad shown");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Reads the title and action rows of the rendered view by their resource
                        // ids; text() requires both to be TextViews.
                        System.out.println("draw ad rendered: title row \"" + text(view.findViewById(R.id.ad_title))
                                + "\", action \"" + text(view.findViewById(R.id.ad_action)) + "\"");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        System.out.println("draw ad render failed: " + code + " " + msg);
                    }
                });
                first.render();
                // Putting the draw view in the resumed activity attaches it to a window.
                activity.setContentView(first.getDrawView());
                shown.add(first);
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("draw ad error: " + code + " " + message);
            }
        }).loadAd("adx");
        // Lets the draw load finish before the tap below, which reads the list that the listener
        // fills.
        idle();
        // The user taps the action row.
        shown.get(0).getDrawView().findViewById(R.id.layout_action).performClick();

        UnionAdSlot splashSlot = new UnionAdSlot();
        splashSlot.setSlotId("splash-home");
        // Gets a new list that holds the splash waterfall's entries in their order: gdt, then ks,
        // then noah.
        new SplashAdLoader(splashSlot, new ArrayList<>(splash.getWf().getSo()), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                // Assumes the splash view is a TextView, which text() requires.
                System.out.println("splash ad loaded: " + text(ad.getSplashView()));
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("splash ad error: " + code + " " + message);
            }
        }, 3000).loadAd("adx");
        // Lets the splash waterfall run before the interaction load starts.
        idle();

        UnionAdSlot popupSlot = new UnionAdSlot();
        popupSlot.setSlotId("popup");
        new InteractionAdLoader(popupSlot, new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onInteractionAdLoad(UnionInteractionAd ad) {
                System.out.println("interaction ad loaded, shown in the activity");
                // Shows the ad in the activity built and resumed earlier.
                ad.show(activity);
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("interaction ad error: " + code + " " + message);
            }
        }).loadAd("tt");
        idle();

        // Each report is the map that AdTracker built for one ad event, with the event name and
        // the ad's request fields.
        for (Map<String, String> report : AdxTracker.getInstance().getReports()) {
            System.out.println("adx tracker report: " + report);
        }
    }
}
