/*
 * Checks UnionDrawVideoAdImpl end to end. Each test loads a real ad through DrawVideoAdLoader,
 * takes the network object it wraps, then fires that object's listeners by hand and watches the
 * drawn views, the Recorder named on, the adx tracker and the preload and download helpers. The
 * platform passed as previous decides who serves the draw slot: after adx it is tt, after tt gdt,
 * after gdt ks. The scene picks the layout: 0 the detail layout with its app card, 2 the compact
 * title and action rows, 1 a countdown.
 */
package com.lannevel.union.sdk.banner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.AdxTracker;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdEventHelper;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;
import com.lannevel.union.sdk.preload.BannerPreloader;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.network.StandInNetwork;

@Config(instrumentedPackages = "com.lannevel.union.sdk.banner")
public class UnionDrawVideoAdImplTest extends SdkTestBase {
    /**
     * Kept apart from rec: rec hears the loader, while on hears the ad's own render, click, video
     * and title callbacks, so each list stays short.
     */
    private final Recorder on = new Recorder();
    private UnionDrawVideoAd ad;

    /**
     * Loads the slot's draw ad through the loader, after the previous platform, and returns the
     * network's ad inside it.
     */
    @SuppressWarnings("unchecked")
    private <T> T load(String slotId, String previous, int scene) {
        slot.setSlotId(slotId);
        slot.setScene(scene);
        new DrawVideoAdLoader(slot, rec).loadAd(previous);
        // Runs the loader's posted callbacks so that rec.drawAds is set before it is read.
        idle(0);
        ad = rec.drawAds.get(0);
        // The cast is unchecked, so a wrong expected type throws ClassCastException only where the
        // caller assigns the result.
        return (T) StandInNetwork.lastServed.get(0);
    }

    private <V extends View> V find(int id) {
        // Searches the ad's current draw view, which is null after release.
        return ad.getDrawView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void ttNativeCompactSceneShowsTheTitleAndActionRows() {
        TTDrawFeedAd tt = load("draw", "adx", 2);
        // For a tt native ad that was rendered at load, setting the listener reports rendered at
        // once, with the draw view itself.
        ad.setInteractionListener(on);

        assertEquals(asList("rendered"), on.calls);
        assertSame(ad.getDrawView(), on.rendered);
        assertEquals("tt tt-draw-0", text(R.id.ad_title));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));
        // Scene 2 has no countdown.
        assertEquals(View.GONE, find(R.id.ad_video_time).getVisibility());
        // The network's own ad view becomes the first child of video_layout.
        assertSame(tt.getAdView(), ((ViewGroup) find(R.id.video_layout)).getChildAt(0));
    }

    @Test
    public void ttNativeDetailSceneRenderSlidesTheCardIn() {
        load("draw", "adx", 0);
        ad.setInteractionListener(on);
        ad.render();
        // Ten seconds are enough to run every delayed step of the slide-in.
        idle(10000);

        View card = find(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);
        // The card ends at 0 and the detail block at -1000, so the two have traded places
        // sideways.
        assertEquals(-1000f, find(R.id.ll_ad_detail).getTranslationX(), 0);
        assertTrue(find(R.id.btn_video_ad_action).isSelected());

        // Released while the replayed animation runs: its end and delayed steps must not fail.
        ad.render();
        ad.release();
        idle(10000);
        assertEquals(null, ad.getDrawView());
    }

    @Test
    public void gdtSceneZeroShowsTheAppCard() {
        // After tt, draw-download is served by gdt; scene 0 shows its card and hides the info bar.
        load("draw-download", "tt", 0);
        ad.setInteractionListener(on);

        assertEquals(asList("rendered"), on.calls);
        assertEquals(View.VISIBLE, find(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, find(R.id.ad_info_container).getVisibility());
        assertEquals("gdt app gdt-download-0", text(R.id.tv_app_name));
        // Download ads take the download action text.
        assertEquals(app.getString(R.string.feed_ad_action_download), text(R.id.tv_video_ad_action));
    }

    @Test
    public void expressKsAndAdxRenderTheirOwnViews() {
        TTNativeExpressAd express = load("draw-express", "adx", 0);
        ad.setInteractionListener(on);
        // Express views render asynchronously: nothing arrives when the listener is set, and
        // rendered comes only once the looper runs.
        assertTrue(on.calls.isEmpty());
        idle(0);
        assertEquals(asList("rendered"), on.calls);
        assertSame(express.getExpressAdView(), on.rendered);

        // After gdt the draw slot goes to ks, whose draw view is reported rendered as soon as the
        // listener is set, with no idle.
        KsDrawAd ks = load("draw", "gdt", 1);
        Recorder ksRec = new Recorder();
        ad.setInteractionListener(ksRec);
        assertSame(ks.getDrawView(activity), ksRec.rendered);

        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(activity, "adx-1", "adx ad", 12);
        // An adx ad is wrapped directly, without a loader, and needs an explicit render, which
        // also starts playback.
        ad = new UnionDrawVideoAdImpl(liquid, new UnionDrawVideoAd.AdInfo(), slot);
        Recorder adxRec = new Recorder();
        ad.setInteractionListener(adxRec);
        ad.render();
        idle(0);
        assertSame(liquid.getView(), adxRec.rendered);
        assertTrue(liquid.playing);
        liquid.interactionListener.onRenderFail(liquid.getView(), "render error", 5);
        // A later render failure is still passed on, with its code, after the earlier success.
        assertEquals(asList("rendered", "render failed 5"), adxRec.calls);
    }

    @Test
    public void clickAndShowReachTheListenerTrackerAndPreloader() {
        TTDrawFeedAd tt = load("draw", "adx", 2);
        ad.setInteractionListener(on);
        // A click on the container counts as an ad click.
        find(R.id.layout_container_ad).performClick();
        tt.interactionListener.onAdShow(tt);
        idle(0);

        assertEquals(asList("rendered", "click", "show"), on.calls);
        // Show reaches the tracker twice: as show and as a separate show_stat event.
        assertEquals(asList("click", "show", "show_stat"), reported());
        // After the show, BannerPreloader holds draw ads for the same slot.
        assertNotNull(BannerPreloader.getInstance().takeDrawAds("draw"));
    }

    @Test
    public void videoEventsReachTheListenerAndTrackerWithThePlayedTime() {
        TTDrawFeedAd tt = load("draw", "adx", 2);
        ad.setInteractionListener(on);
        ad.setVideoListener(on);
        tt.videoAdListener.onVideoAdStartPlay(tt);
        // The 3000 ms of looper time between start and pause become the pause report's played
        // value.
        idle(3000);
        tt.videoAdListener.onVideoAdPaused(tt);
        tt.videoAdListener.onVideoAdComplete(tt);

        assertEquals(asList("rendered", "start", "paused", "complete"), on.calls);
        // Start itself is not reported; pause and complete are.
        assertEquals(asList("video_pause", "video_complete"), reported());
        assertEquals("3000", AdxTracker.getInstance().getReports().get(0).get("played"));

        // For tt, ks and gdt, a pause after a continue reports the time played since the continue.
        tt.videoAdListener.onVideoAdContinuePlay(tt);
        idle(2000);
        tt.videoAdListener.onVideoAdPaused(tt);
        // Each load replaces ad, so the listener must be set again.
        KsDrawAd ks = load("draw", "gdt", 2);
        ad.setInteractionListener(on);
        ks.interactionListener.onVideoPlayStart();
        ks.interactionListener.onVideoPlayPause();
        ks.interactionListener.onVideoPlayResume();
        idle(1000);
        ks.interactionListener.onVideoPlayPause();
        NativeUnifiedADData gdt = load("draw", "tt", 2);
        ad.setInteractionListener(on);
        gdt.mediaListener.onVideoStart();
        gdt.mediaListener.onVideoPause();
        gdt.mediaListener.onVideoResume();
        idle(500);
        gdt.mediaListener.onVideoPause();
        List<String> played = new ArrayList<>();
        for (Map<String, String> report : AdxTracker.getInstance().getReports()) {
            played.add(report.get("played"));
        }
        // Traced: 3000 from the first tt pause, null for complete, which carries no played time,
        // 2000 for the tt pause after continue, then ks 0 for a pause right after start and 1000
        // after resume, then gdt 0 and 500 the same way.
        assertEquals(asList("3000", null, "2000", "0", "1000", "0", "500"), played);
    }

    @Test
    public void sceneOneCountdownGoesOnAfterAPause() {
        TTDrawFeedAd tt = load("draw", "adx", 1);
        ad.setInteractionListener(on);
        tt.videoAdListener.onVideoAdStartPlay(tt);
        idle(3000);
        // Counts down from the video's duration while it plays.
        assertEquals("12s", text(R.id.ad_video_time));

        tt.videoAdListener.onVideoAdPaused(tt);
        idle(2000);
        // Two paused seconds leave the label as it was.
        assertEquals("12s", text(R.id.ad_video_time));
        // For tt, ks and gdt, a pause after a continue reports the time played since the continue.
        tt.videoAdListener.onVideoAdContinuePlay(tt);
        idle(2000);
        assertEquals("9s", text(R.id.ad_video_time));
    }

    @Test
    public void downloadTitleTapConfirmsThroughTheActionRow() {
        load("draw-download", "adx", 2);
        ad.setCustomItemClickListener(on);
        ad.setInteractionListener(on);
        // On a download ad, a title tap first reaches the custom item listener as title 4, then
        // opens the confirm dialog, which names the app, or the title when no app name is set.
        find(R.id.layout_title).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.download_sure_title, "tt tt-download-0"),
                ((TextView) dialog.findViewById(R.id.tv_download_title)).getText().toString());
        // Download dismisses the dialog and counts as a click before it reaches onDownload.
        dialog.findViewById(R.id.btn_download_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(asList("rendered", "title 4", "click", "download"), on.calls);
        // Only the click reaches the tracker; neither the title tap nor the dialog choice does.
        assertEquals(asList("click"), reported());
    }

    @Test
    public void downloadStartAndFinishAreReportedOnceAndTheFinishHandedOn() {
        TTDrawFeedAd tt = load("draw-download", "adx", 0);
        ad.setInteractionListener(on);
        // Each download event fires twice, yet each is reported only once.
        for (int i = 0; i < 2; i++) {
            tt.downloadListener.onDownloadActive(100, 50, "app.apk", "app");
            tt.downloadListener.onDownloadFinished(100, "app.apk", "app");
        }

        assertEquals(asList("download_start", "download_finish"), reported());
        // The finished download's ad info is handed to AdEventHelper under the slot id.
        assertSame(ad.getAdInfo(), AdEventHelper.getFinishedDownload("draw-download"));
    }

    @Test
    public void gdtAppStatusSetsTheActionTexts() {
        NativeUnifiedADData gdt = load("draw-download", "tt", 2);
        ad.setInteractionListener(on);
        gdt.appStatus = 4;
        gdt.progress = 42;
        gdt.eventListener.onADStatusChanged();

        // gdt app status 4 with progress 42 turns the action text into the download-progress text
        // ending in 42%.
        assertEquals("下载42%", text(R.id.ad_action));
    }

    @Test
    public void factsAndLifeCycle() {
        load("draw", "tt", 2);
        // After tt the draw slot goes to gdt, whose video lasts 15 seconds.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertTrue(ad.isValid());
        ad.getAdInfo().validDuration = 1000;
        idle(1500);
        // validDuration counts milliseconds: 1000 ms lapse within the 1500 ms idled, so the ad
        // turns invalid.
        assertFalse(ad.isValid());

        ad.setInteractionListener(on);
        ad.release();
        Recorder next = new Recorder();
        ad.setInteractionListener(next);
        // Even after release, a newly set listener still hears rendered.
        assertEquals(asList("rendered"), next.calls);

        ad.setAdInfo(null);
        assertEquals("0", ad.getCpm());
        // Without ad info, the cpm falls back to "0" and the pro type to -1.
        assertEquals(-1, ad.getProType());
    }
}
