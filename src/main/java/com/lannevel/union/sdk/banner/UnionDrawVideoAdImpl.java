/*
 * Wraps one draw video ad from one of four sources ("tt", "ks", "gdt" or "adx") behind the
 * UnionDrawVideoAd interface. The constructor fixes the source string and the single non-null ad
 * object, and every getter and lifecycle method branches on that pair. setInteractionListener must
 * run before render and getDrawView. It builds or requests the ad view, wires the network
 * callbacks that forward to the caller's listeners and to AdTracker, and stores drawView and the
 * view holders that render later animates. release tears down listeners, the animator and the
 * countdown timer, which is shared by all instances.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdEventHelper;
import com.lannevel.union.sdk.preload.BannerPreloader;
import com.lannevel.union.sdk.report.AdTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds exactly one network ad object and leaves the others null, so checking that
 * object together with source picks the branch. Every constructor stamps createTime, and adInfo
 * and adSlot are shared by all branches for tracking and preloading. The object is not usable for
 * display until setInteractionListener has built its view.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {



    /**
     * Assigned only by createGdtView. The GDT media and event callbacks read it later to update
     * the countdown label, the action text and the info container, so it stays referenced until
     * release nulls it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;




    /**
     * Loaded by render for the TT detailed layout. render cancels any earlier one before loading a
     * new one so repeated render calls do not stack animations, and release cancels it as well.
     */
    private Animator detailAnimator;


    private NativeUnifiedADData gdtAdData;

    /**
     * One of "tt", "ks", "gdt" or "adx", set by the constructor and compared case-insensitively.
     * Both TT constructors use "tt", so every branch also checks which TT object is non-null.
     */
    private String source;

    /**
     * Request metadata shared by all branches: it supplies cpm, ids, titles, the video duration in
     * milliseconds, the validity window and the payload for every AdTracker report. setAdInfo can
     * replace it after construction.
     */
    AdInfo adInfo;

    UnionAdSlot adSlot;

    /**
     * Wall-clock milliseconds at construction, and the base for both getCacheTime and isValid.
     */
    private long createTime = 0;

    private KsDrawAd ksDrawAd;

    private TTDrawFeedAd ttDrawFeedAd;


    private LiquidDrawVideoAd liquidDrawAd;



    /**
     * Layout mode. For TT native, scenes 1, 2 and 3 use the compact layout and any other value
     * uses the detailed card layout. For GDT, scene 0 shows the detail card and other values show
     * the title and action row. In both, scene 1 adds the reward text and countdown, and scene 3
     * hides the info bar and slides it in after exposure. Only the TT draw-feed, KS and GDT
     * constructors set it; the TT express and adx constructors leave it 0.
     */
    int scene;

    /**
     * This constructor reads the scene from the slot, so adSlot must be non-null here; the other
     * constructors only store the slot.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();

    }

    /**
     * Set only by the express constructor. Its view comes from the TT SDK itself, and its render
     * result arrives later through the express listener.
     */
    private TTNativeExpressAd ttExpressAd;



    /**
     * The scene stays 0 because the express path never reads it. Layout and rendering belong to
     * the SDK's express view.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }



    /**
     * KS takes its scene explicitly. Only scene 1 changes KS behaviour, where it turns on the
     * countdown at video start and its rebuild on resume.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }


    /**
     * The adx object supplies its own view, id, title and duration, and render only starts its
     * video.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd liquidDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.liquidDrawAd = liquidDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;

    }


    /**
     * The scene passed here decides which GDT layout createGdtView produces.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();


    }



    /**
     * Rounds dp times the screen density to the nearest pixel by adding 0.5 before truncating. For
     * example, at density 2.75, 28 dp gives 77.0 + 0.5 = 77.5, which truncates to 77, and 16 dp
     * gives 44.5, which truncates to 44.
     */
    private static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The scene-1 countdown of the TT compact layout, from millis down, ticking every 1000 ms; the
     * video start begins it and a resume after a pause begins it again from remainingTime.
     */
    private CountDownTimer ttCountDownTimer(long millis) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    remainingTime -= 1000;
                    if (millisUntilFinished < 0) {
                        ttViewHolder.ad_video_time.setText("0s");
                    } else {
                        ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                    }

                } catch (Exception e) {

                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }

        };
    }


    /**
     * Destroys only the GDT and TT draw-feed objects. The adx and express objects are destroyed by
     * release instead, and KS has no destroy call in either method.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }


    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Whole seconds since construction, returned as a string. The long division truncates, so an
     * ad created 125,400 ms ago gives "125".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Falls back to "0" only when adInfo itself is null; a non-null adInfo with a null cpm
        // returns null.
        if (adInfo != null) {
            return adInfo.cpm;
        } else {
            return "0";
        }
    }

    /**
     * For TT native and GDT this returns drawView, which only setInteractionListener fills, so
     * earlier calls return null. KS asks its ad for a view bound to the current activity on every
     * call, and express returns the SDK's own view. Unmatched states return null.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {

            return drawView;
        }

        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }


        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx asks its ad object. Every other source reads adInfo.adId, so TT express also falls
        // into the "tt" branch. An empty string comes back when no branch matches, for example
        // when adInfo is null.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }

        return "";
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo, so callers can tell that apart from any real proType.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Same dispatch as getId: adx asks its own ad object, the other sources use adInfo.title,
        // and an empty string means no match.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * adx reports its own duration. The other sources convert adInfo.videoDuration from
     * milliseconds, so 15000 becomes 15. Returns 0 when no branch matches.
     */
    @Override
    public double getVideoDuration() {

        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        }

        return 0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    @Override
    public boolean isValid() {
        // The default window is 1000 * 60 * 20 = 1,200,000 ms, twenty minutes. A positive
        // adInfo.validDuration replaces it, while zero or negative keeps the default. For example,
        // an ad created 1,300,000 ms ago with the default window is no longer valid.
        long validDuration = 1000 * 60 * 20;
        if (adInfo != null && adInfo.validDuration > 0) {
            validDuration = adInfo.validDuration;
        }
        return (System.currentTimeMillis() - createTime) < validDuration;
    }

    /**
     * Unlike destroy, this destroys the adx and express objects and only drops the TT native and
     * KS references. It also cancels the animator and the static countdown and clears all three
     * listeners. Clearing interactionListener also lets a later setInteractionListener call be
     * accepted again.
     */
    @Override
    public void release() {

        if (liquidDrawAd != null) {
            liquidDrawAd.destroy();
            liquidDrawAd = null;
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        if (viewHolder != null) {
            viewHolder = null;
        }
        if (gdtViewHolder != null) {
            gdtViewHolder = null;
        }
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }

        // Because countDownTimer is static, this stops whichever countdown was last started by any
        // instance, not only one started by this object.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Milliseconds left on the scene-1 countdown. It is seeded from adInfo.videoDuration at video
     * start and lowered by 1000 on every tick, and the KS and GDT resume handlers use it to start
     * a fresh timer for what is left. For example, 15000 ms with six ticks before a pause leaves
     * 9000.
     */
    long remainingTime;
    /**
     * Static, so one countdown is shared by every instance. Starting a countdown anywhere cancels
     * the earlier one, and release on any instance cancels the one running.
     */
    static CountDownTimer countDownTimer;

    /**
     * The view built by setInteractionListener for TT native and GDT. getDrawView returns it and
     * release nulls it.
     */
    private View drawView;
    /**
     * Must follow setInteractionListener. adx starts its video on the main thread. TT native
     * outside scenes 1 to 3 replays the detail animation on the holder built earlier. Every other
     * source does nothing here, because setInteractionListener already rendered it.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {

            // Posting to the main looper runs startVideo on the UI thread even when render is
            // called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    liquidDrawAd.startVideo();
                }
            });
            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {

            // Scenes 1 to 3 use the compact holder, which has no detail card. viewHolder is only
            // created for the other scenes, so this return also keeps the code below from using a
            // null viewHolder.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }


            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }

            // Resets to the starting state: the action button is hidden and unselected, the detail
            // card is hidden and parked 1000 px to the left, and the detail block is back at x 0.
            // A second render therefore replays the same sequence.
            viewHolder.btn_video_ad_action.setVisibility(View.GONE);

            viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            viewHolder.rl_ad_detail_card.setTranslationX(-1000);
            viewHolder.rl_ad_detail_card.clearAnimation();

            viewHolder.ll_ad_detail.setTranslationX(0);
            viewHolder.ll_ad_detail.clearAnimation();
            viewHolder.btn_video_ad_action.setSelected(false);


            // The animator comes from a resource and targets ll_ad_detail. Its end event chains
            // into the card slide below.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(),
                    R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(viewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // These handlers bind to the looper of the thread running the animator
                    // callback. The button appears 3000 ms after the animation starts and turns
                    // selected at 5000 ms, however long the animation itself runs. Once release
                    // has nulled the holder, they do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder != null) {
                                viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 3000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder != null) {
                                viewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // When the detail block animation ends, the card becomes visible and slides
                    // from -1000 to 0 in 300 ms. iv_close later reverses this.
                    viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            detailAnimator.start();
        }
    }

    @Override
    public void resume() {
        // Only GDT receives a resume call; for other sources this is a no-op.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Receives the title click and the user's choice from the download confirmation dialog shown
     * by the TT compact and GDT layouts.
     */
    CustomItemClickListener customItemClickListener;

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * Only the first non-null listener is kept; later setInteractionListener calls return early
     * until release clears it.
     */
    InteractionListener interactionListener;

    /**
     * Stamped when playback starts or continues. Each pause reports now minus this value as the
     * played time and then resets it to 0.
     */
    long videoStartTime = 0;

    /**
     * Holder for the TT detailed layout. It is created in setInteractionListener and animated by
     * render.
     */
    DrawVideoAdViewHolder viewHolder;
    /**
     * Holder for the TT compact layout used by scenes 1 to 3. Its countdown label is updated by
     * the TT scene-1 timer.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Read by the KS countdown ticks; any exception while setting its label is swallowed inside
     * onTick.
     */
    KSDrawVideoAdViewHolder ksViewHolder;

    /**
     * Builds the view for the source, wires the SDK callbacks, and reports the render result. TT
     * native, GDT and KS report synchronously; adx and express report asynchronously through their
     * SDK callbacks. A second call is ignored while a listener is set, so the wiring happens once
     * per ad.
     */
    @Override
    public void setInteractionListener(final InteractionListener interactionListener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = interactionListener;

        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            // Only the render result is forwarded from the adx ad. Its clicks and shows are not
            // passed on here.
            liquidDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {


                }

                @Override
                public void onAdShow(View view, int type) {


                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    interactionListener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    interactionListener.onRenderFail(view, msg, code);
                }
            });
            // Triggers the asynchronous render whose success reaches the caller through the
            // listener registered just above.
            liquidDrawAd.render();
            return;

        }

        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {

            View view = null;
            // Scenes 1 to 3 get the compact layout with a title row and an action row; all other
            // scenes go to the detailed layout below.
            if (scene == 1 || scene == 2 || scene == 3) {

                if (ttDrawFeedAd == null) {
                    return;
                }
                Context ctx = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);

                view = LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttViewHolder = new TTDrawVideoAdViewHolder(view);

                // Scene 3 starts with the info container hidden, and onAdShow slides it in after
                // exposure.
                if (scene == 3) {
                    ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }

                ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                View adView = ttDrawFeedAd.getAdView();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);

                // The cover image loads only when the SDK supplies a URL; otherwise img_thumb
                // keeps its layout default.
                if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(ctx).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                }
                // --- 广告标题文字（主标题）+ 广告动作按钮文字
                ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                // 广告动作按钮文字：tt.getInteractionType() = 4 表示应用下载类型广告
                ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
                        ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // 场景 1 显示奖励文案，有时长时显示倒计时
                if (scene == 1) {
                    // The countdown label shows only for scene 1 with a positive duration, the
                    // same condition onVideoAdStartPlay uses to start the timer.
                    if (adInfo != null && adInfo.videoDuration > 0) {
                        ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttViewHolder.tv_ad_desc.setText(ctx.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                }


                // The container is always a click view, the title row joins it for non-download
                // ads, and the action row is added below. clickToInvoke stays empty, so the SDK
                // receives no creative views from this layout.
                List<View> toClick = new ArrayList<>();
                toClick.add(ttViewHolder.layout_container_ad);

                List<View> clickToInvoke = new ArrayList<>();
                if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    toClick.add(ttViewHolder.layoutTitle);
                } else {
                    // Captured so the click handler can report the interaction type of the ad that
                    // was shown, whatever happens to the field afterwards.
                    final TTDrawFeedAd clickedAd = ttDrawFeedAd;
                    // 下载类广告点击标题时先弹出确认对话框
                    ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                            // A new dialog is built on every title click. Confirming performs a
                            // click on layoutAction, which is registered with the SDK as a click
                            // view, so the confirmed choice acts as a tap on the action row.
                            Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(ctx,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            ttViewHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    }, adInfo);
                            // The title click is reported even when the dialog is not shown below.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(clickedAd.getInteractionType());
                            }
                            // The dialog is shown only when the tracked current activity exists
                            // and is neither destroyed nor finishing; otherwise it is created but
                            // never shown.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() == false
                                    && UnionActivityUtils.getInstance().getCurrentActivity().isFinishing() == false) {
                                downloadSureDialog.show();
                            }
                        }
                    });
                }

                toClick.add(ttViewHolder.layoutAction);


                // The SDK handles taps on the registered views. Clicks are reported and forwarded
                // only from onAdCreativeClick, and onAdClicked does nothing.
                ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, toClick, clickToInvoke, new TTNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdTracker.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    // 视频广告曝光后的回调
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // On exposure this forwards the event, reports the show and the show
                        // statistic, and asks BannerPreloader to preload the next draw ad for the
                        // same slot.
                        if (UnionDrawVideoAdImpl.this.interactionListener != null) {
                            UnionDrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                        }
                        AdTracker.reportShow(adInfo);
                        AdTracker.reportShowStat(adInfo);
                        BannerPreloader.getInstance().preloadDrawAdWf(adSlot);

                        // 场景 3：曝光 3 秒后广告信息栏从底部滑入
                        if (ttViewHolder != null && ttViewHolder.adInfoContainer != null && scene == 3) {
                            RelativeLayout relativeLayout = ttViewHolder.adInfoContainer;
                            try {
                                relativeLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayout != null) {
                                            // The Y offset runs from 1.0 to 0.0 of the bar's own
                                            // height, so it rises from one full height below into
                                            // place over 400 ms. With the outer 3000 ms and inner
                                            // 500 ms delays, it appears 3500 ms after exposure.
                                            Animation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                            transAnimation.setDuration(400);

                                            relativeLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relativeLayout.setVisibility(View.VISIBLE);
                                                    relativeLayout.startAnimation(transAnimation);
                                                }
                                            }, 500);
                                        }
                                    }
                                }, 3000);
                            } catch (Exception e) {

                            }
                        }
                    }
                });


                // Forwards every video event to the current videoListener, read at event time.
                // Errors, completion and pauses are also reported to AdTracker.
                ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        // The error report carries the request id, the source "tt", the fixed code
                        // 60009, and "errorCode:extraCode"; for example, codes 3 and 7 give "3:7".
                        AdTracker.reportVideoError(adInfo.requestId, "tt", 60009, "" + errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // In scene 1 with a positive duration, this cancels the shared timer,
                        // seeds remainingTime, and starts a timer ticking every 1000 ms. For
                        // example, a tick with 9,400 ms left shows "9s".
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                remainingTime = (long) adInfo.videoDuration;
                                countDownTimer = ttCountDownTimer(remainingTime);
                                countDownTimer.start();

                            }
                        }

                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // Scene 1 restarts the countdown from what is left, as ks and gdt do.
                        if (scene == 1) {
                            if (adInfo != null && remainingTime > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                countDownTimer = ttCountDownTimer(remainingTime);
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdTracker.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // The played time is measured from videoStartTime; a pause 12,000 ms after
                        // the start reports 12000.
                        AdTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // The timer is cancelled but remainingTime is kept, so onVideoAdContinuePlay
                        // can continue from where the countdown stopped.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });


                // A download listener is attached only for download-type ads.
                if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean finished;
                        private boolean activeReported;
                        @Override
                        public void onIdle() {

                        }

                        @Override

                        public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                            // The flags live in each listener instance, so repeated active
                            // callbacks report the download start once. Likewise the finish is
                            // reported, and handed to AdEventHelper with posId, only once.
                            if (!activeReported) {
                                AdTracker.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finished) {
                                AdTracker.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdEventHelper.handleDownloadFinished(adInfo.posId, adInfo);
                                }

                                finished = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }


                // The SDK's video view replaces anything already inside video_layout, so
                // rebuilding the layout never shows two players.
                ttViewHolder.video_layout.removeAllViews();
                ttViewHolder.video_layout.addView(adView);

            } else {

                // The detailed layout, for any scene other than 1 to 3. render animates this
                // holder later.
                if (ttDrawFeedAd != null) {
                    Context ctx = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    view = LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(view);

                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // When an icon URL exists it is loaded into both the head icon and the app
                    // icon; otherwise both show the SDK's ad logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(ctx).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(ctx).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);

                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(ctx).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }

                    // The title fills both the nickname and the app name, and the description
                    // fills both description fields before the badge is appended.
                    viewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    viewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    viewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    viewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());


                    // 在描述末尾追加广告角标图片
                    Drawable drawable = ctx.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The bounds are 28 by 16 dp in pixels; at density 2.0 that is 56 by 32.
                    drawable.setBounds(0, 0, dp2px(ctx, 28), dp2px(ctx, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    // The span covers indices 1 to 3, so the drawable replaces the letters "ad"
                    // while the leading space separates the badge from the description text.
                    spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_desc.append(spannableString);


                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(adView);


                    // The duration is multiplied by 1000 and truncated to set the progress bar
                    // maximum; for example, 15.5 becomes 15500.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    viewHolder.pb_ad.setMax(duration);

                    // Closing slides the card back to -1000 over 300 ms. When that ends, the
                    // detail block returns to x 0, reversing the sequence render plays.
                    viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                            // The listener set here stays on the card's
                                            // ViewPropertyAnimator, so it also fires when render
                                            // later slides the card to 0. This check keeps that
                                            // end event from moving the detail block.
                                            if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {

                                                viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();

                        }
                    });

                    viewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended to both
                    // action labels; any other text is copied unchanged.
                    if (ctx.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }


                    // The container and both action labels are click views. creativeView stays
                    // empty even though its list is built.
                    List<View> clickView = new ArrayList<>();
                    clickView.add(viewHolder.layout_container_ad);


                    List<View> creativeView = new ArrayList<>();
                    clickView.add(viewHolder.btn_video_ad_action);
                    clickView.add(viewHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickView, creativeView, new TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdTracker.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // 视频广告曝光后的回调
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (UnionDrawVideoAdImpl.this.interactionListener != null) {
                                UnionDrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                            }
                            AdTracker.reportShow(adInfo);
                            AdTracker.reportShowStat(adInfo);
                            BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });

                    // This listener does the same forwarding and reporting as the compact
                    // layout's, but it has no countdown because this layout has no timer label.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }

                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdTracker.reportVideoError(adInfo.requestId, "tt", 60009, "" + errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }

                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdTracker.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }
                    });


                    // Same one-shot reporting as the compact layout: download start and finish are
                    // each reported at most once per listener.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean finished;
                            private boolean activeReported;
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdTracker.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finished) {
                                    AdTracker.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdEventHelper.handleDownloadFinished(adInfo.posId, adInfo);
                                    }

                                    finished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            }
            // Both TT layouts end here. drawView is stored for getDrawView, and success is
            // reported synchronously with 0 by 0 because the inflated view has not been measured.
            drawView = view;
            interactionListener.onRenderSuccess(view, 0, 0);
            return;
        }


        // GDT builds and binds its view synchronously, then reports success with 0 by 0, like TT
        // native. Later ad errors arrive as onRenderFail from its event listener.
        if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {

            View gdtView = createGdtView(gdtAdData);
            drawView = gdtView;
            interactionListener.onRenderSuccess(gdtView, 0, 0);
            return;
        }


        // Express forwards every SDK event with null checks. Its render result arrives through
        // onRenderSuccess or onRenderFail after ttExpressAd.render() at the end of this branch.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdTracker.reportClick(adInfo);

                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportShowStat(adInfo);
                    BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }
            });
            // The mapping matches the TT native video listener, but without a countdown for any
            // scene.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdTracker.reportVideoError(adInfo.requestId, "tt", 60009, "" + errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                }

                @Override
                public void onVideoAdContinuePlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                }

                @Override
                public void onClickRetry() {

                }
            });

            // Same one-shot reporting of download start and finish as the native TT branches.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean finished;
                    private boolean activeReported;
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdTracker.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finished) {
                            AdTracker.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdEventHelper.handleDownloadFinished(adInfo.posId, adInfo);
                            }

                            finished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            ttExpressAd.render();
            return;
        }


        // KS reports success at once with a draw view for the current activity and a size from
        // UIUtils, before attaching its listener. getDrawView asks KS for a view again on each
        // call.
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {

            if (interactionListener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdTracker.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportShowStat(adInfo);
                    BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {

                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");

                    // Same scene-1 countdown as TT: cancel the shared timer, seed remainingTime
                    // from the duration, and tick every 1000 ms.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }

                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }

                            };
                            countDownTimer.start();

                        }
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // KS reports no error code, so 403 fills both arguments and the tracker
                        // message reads "403:403".
                        videoListener.onVideoError(403, 403);
                    }
                    AdTracker.reportVideoError(adInfo.requestId, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // The timer is cancelled but remainingTime is kept, so onVideoPlayResume can
                    // continue from where the countdown stopped.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    videoStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (scene == 1) {
                        // Only scene 1 with time left rebuilds the timer. For example, 15000 ms
                        // paused after six ticks resumes with a 9000 ms timer.
                        if (adInfo != null && remainingTime > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }

                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }

                            };
                            countDownTimer.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for null data. Otherwise it inflates the GDT layout, configures it by scene,
     * binds click and creative views, attaches a media view for video ads, and sets the event
     * listener. The returned view becomes drawView.
     */
    private View createGdtView(NativeUnifiedADData adData) {

        if (adData == null) {
            return null;
        }
        final Context ctx = AdUnionTool.getAdTool().getContext();

        View view = LayoutInflater.from(ctx)
                .inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);

        try {
            // Scene 3 hides the info bar until exposure. Scene 1 below forces it visible, and
            // scene 0 hides it in favour of the detail card.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }

                gdtViewHolder.tv_ad_desc.setText(ctx.getResources().getString(R.string.ad_draw_reward_desc));

            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(adData.getTitle());
            }

            List<View> clickView = new ArrayList<>();
            List<View> creativeView = new ArrayList<>();

            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The app name comes from the ad's MIIT info. When that is missing or empty it
                // falls back to adInfo.appName, and it stays empty when adInfo is null too.
                if (adData.getAppMiitInfo() != null) {
                    appName = adData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(adData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // In the card layout, the icon is the creative view and the action text is the
                // click view.
                creativeView.add(gdtViewHolder.iv_app_icon);
                clickView.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(ctx).load(adData.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(adData.getTitle());
                gdtViewHolder.ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the icon URL into the shared adInfo, which is later passed to the
                // download dialog.
                adInfo.iconUrl = adData.getIconUrl();

                if (!adData.isAppAd()) {
                    // Non-app ads make the title row a creative view; app ads instead intercept
                    // title taps with the confirmation dialog.
                    creativeView.add(gdtViewHolder.layoutTitle);
                } else {
                    // 下载类广告点击标题时先弹出确认对话框
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(ctx,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            gdtViewHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    }, adInfo);
                            if (customItemClickListener != null) {
                                // GDT passes the ad pattern type to onTitleClick, where the TT
                                // layout passes the interaction type.
                                customItemClickListener.onTitleClick(adData.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() == false
                                    && UnionActivityUtils.getInstance().getCurrentActivity().isFinishing() == false) {
                                downloadSureDialog.show();
                            }
                        }
                    });
                }

                // The action row is always a click view in this branch, which is what the dialog's
                // performClick relies on.
                clickView.add(gdtViewHolder.layoutAction);
            }

            // The container is the root for binding, and the two lists decide which views the SDK
            // treats as click or creative areas.
            adData.bindAdToView(ctx, gdtViewHolder.layout_container_ad, null, clickView, creativeView);
        } catch (Exception e) {
            // 绑定失败时忽略，继续设置视频与事件监听
        }

        // 2：视频类广告
        if (adData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Autoplay is with sound, the detail page is muted, and the SDK progress bar is
            // hidden.
            builder.setAutoPlayPolicy(1);

            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            adData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {


                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {

                    // Playback start stamps the time and, in scene 1, starts the shared countdown
                    // on gdtViewHolder's label.
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    try {
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }

                                    } catch (Exception e) {

                                    }


                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }

                            };
                            countDownTimer.start();

                        }
                    }

                }

                @Override
                public void onVideoPause() {

                    AdTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancelling here keeps remainingTime at its last value for onVideoResume.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {

                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // There is no scene check here, but remainingTime only becomes positive after
                    // a scene-1 start, so other scenes never restart a timer.
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }

                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }

                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {

                    AdTracker.reportVideoComplete(adInfo);

                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                    // The timers' onFinish does nothing, so completion sets "0s" explicitly.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The error code fills both arguments; the tracker message pairs the code
                        // with the SDK's error text.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdTracker.reportVideoError(adInfo.requestId, "gdt", 60009, "" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }
            });
        }

        // Exposure here mirrors TT native: forward, report show and statistic, preload the next ad
        // for the slot, and in scene 3 slide the info bar in 3500 ms later.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdTracker.reportShow(adInfo);
                AdTracker.reportShowStat(adInfo);
                BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                // 场景 3：曝光 3 秒后广告信息栏从底部滑入
                if (gdtViewHolder != null && gdtViewHolder.adInfoContainer != null) {
                    RelativeLayout relativeLayout = gdtViewHolder.adInfoContainer;
                    try {
                        if (scene == 3) {
                            relativeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (relativeLayout != null) {
                                        Animation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        transAnimation.setDuration(400);

                                        relativeLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                relativeLayout.setVisibility(View.VISIBLE);
                                                relativeLayout.startAnimation(transAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onADStatusChanged() {
                try {
                    // For non-app ads only ad_action changes and the method returns;
                    // tv_video_ad_action keeps its text.
                    if (!adData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // 按应用下载状态更新按钮文字
                    switch (adData.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + adData.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + adData.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    // Ad errors are reported as render failures with a null view, even though the
                    // view was already returned and reported as a success.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }

            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdTracker.reportClick(adInfo);
            }
        });


        return view;
    }

    /**
     * Read by every video callback at event time, so a listener set after setInteractionListener
     * still receives later events. release clears it.
     */
    VideoListener videoListener;

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Returns adInfo.source, which can differ from the constructor's source field returned by
     * getSource; it is null when adInfo is missing.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        } else {
            return null;
        }
    }


}
