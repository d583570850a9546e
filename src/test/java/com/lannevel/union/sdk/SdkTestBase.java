/*
 * Gives every test a freshly started SDK. Before each test, the adx SDK gets six ad slots with
 * their waterfalls, AdUnionTool gets an app id per network, a Robolectric activity is created and
 * resumed, earlier tracker reports are dropped, and a new slot is made. A test then sets the
 * slot's fields, starts a loader with rec as its listener, drains the main looper with idle, and
 * checks rec.calls and reported(). Recorder turns each callback into one word in a shared list and
 * keeps the last loaded ad or rendered view.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.AdxTracker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the SDK as a host does: the adx SDK with its ad setting, AdUnionTool with each network's
 * app id, and a resumed activity. Its listener records what each callback received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected Activity activity;
    protected UnionAdSlot slot;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    protected final Recorder rec = new Recorder();

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        // Only draw-express gives a slot type, marking its tt entry express; tt-only and gdt-only
        // each hold a single network.
        AdTool.init(app, new AdSetting(new AdSetting.Data(Arrays.asList(
                as("draw", so("tt", "tt-draw", null), so("gdt", "gdt-draw", null), so("ks", "ks-draw", null)),
                as("draw-download", so("tt", "tt-download", null), so("gdt", "gdt-download", null)),
                as("draw-express", so("tt", "tt-express", "express")),
                as("tt-only", so("tt", "tt-unit", null)),
                as("gdt-only", so("gdt", "gdt-unit", null)),
                as("inter", so("gdt", "gdt-inter", null), so("ssp", "ssp-inter", null))))));
        Map<String, String> appIds = new HashMap<>();
        // Each app id is the network name plus -app, e.g. gdt-app, which interaction ads show back
        // in their text.
        for (String network : new String[]{"tt", "gdt", "ks", "noah", "ssp", "smb"}) {
            appIds.put(network, network + "-app");
        }
        // Init comes before the activity is built, so the life-cycle callbacks it registers see
        // that activity resume and can offer it as the current one.
        AdUnionTool.init(app, appIds);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tracker is a singleton, so reports from earlier tests and from this setup are
        // cleared; reported() then holds only the test body's events.
        AdxTracker.getInstance().getReports().clear();
        slot = new UnionAdSlot();
    }

    protected static So so(String network, String unitId, String slotType) {
        // Every entry gets 1, 0 and 8.5 in the places that, per the splash test, feed the slot's
        // wf_sort, valid_time and cpm.
        return new So(network, unitId, 1, 0, "8.5", slotType);
    }

    private static As as(String slotId, So... entries) {
        // The copy gives a mutable list; Arrays.asList alone is fixed-size and would throw if a
        // loader removed entries while walking the waterfall, as the splash loader does.
        return new As(slotId, new Wf(new ArrayList<>(Arrays.asList(entries))));
    }

    protected static void idle(long millis) {
        // Robolectric's main looper runs posted and delayed tasks only when told; idleFor moves
        // the clock forward by millis and runs every task that falls due, so idle(0) runs just
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The events that the adx tracker received, in order.
     */
    protected static List<String> reported() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> report : AdxTracker.getInstance().getReports()) {
            // A report without an event adds null, so positions still line up with the reports.
            events.add(report.get("event"));
        }
        return events;
    }

    /**
     * One object serves all six listener interfaces, so a single calls list shows the order of
     * load, render, click, video and title callbacks across them.
     */
    public static class Recorder implements UnionDrawVideoAd.UnionDrawVideoAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener,
            UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        public final List<String> calls = new ArrayList<>();
        public List<UnionDrawVideoAd> drawAds;
        public UnionSplashAd splashAd;
        public UnionInteractionAd interactionAd;
        public View rendered;

        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
            drawAds = ads;
            // Each of the three load callbacks adds the same word, so a test knows which kind
            // arrived by which field is set.
            calls.add("load");
        }

        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            splashAd = ad;
            calls.add("load");
        }

        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            interactionAd = ad;
            calls.add("load");
        }

        @Override
        public void onError(int code, String message) {
            // Only the code is kept, so tests assert strings such as error 20001.
            calls.add("error " + code);
        }

        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Kept so tests can assertSame it against the network's own view.
            rendered = view;
            calls.add("rendered");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            calls.add("render failed " + code);
        }

        @Override
        public void onVideoLoad() {
            calls.add("video load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            calls.add("video error " + errorCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            calls.add("start");
        }

        @Override
        public void onVideoAdContinuePlay() {
            calls.add("continue");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            calls.add("progress");
        }

        @Override
        public void onVideoAdComplete() {
            calls.add("complete");
        }

        @Override
        public void onVideoAdPaused() {
            calls.add("paused");
        }

        @Override
        public void onTitleClick(int type) {
            calls.add("title " + type);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDownload() {
            calls.add("download");
        }
    }
}
