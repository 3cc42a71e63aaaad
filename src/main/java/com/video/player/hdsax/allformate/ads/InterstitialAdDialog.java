/*
 * Shows a fullscreen dialog that plays a scale-and-fade entrance and displays an image of a
 * randomly picked item from SessionData.videos; tapping the image opens the offer URL. The
 * constructor picks the item and builds both animations, onCreate inflates the layout and wires
 * the close button, and onStart plays the entrance when animateOnStart is set. dismiss routes
 * through the hide animation, whose end listener performs the real close, while back and a tap on
 * the image close at once. The close button only notifies an OnAdCloseListener.
 */
package com.video.player.hdsax.allformate.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SessionData;
import com.video.player.videos.allformate.SplashActivity;

import java.util.Random;

public class InterstitialAdDialog extends Dialog {

    ImageView closeButton;
    NativeAdLayout adContainer;
    private OnAdCloseListener closeListener;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private View contentView;
    /**
     * Set through setAnimateOnStart before show. It gates both the entrance in onStart and the
     * animated path in dismiss.
     */
    private boolean animateOnStart;
    private Random random;
    /**
     * Static, so loadFullScreenAd shows the value last written by any instance's constructor.
     */
    public static int adIndex;

    public Context context;

    public InterstitialAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        random = new Random();
        // SessionData.videos must be non-empty, because nextInt(0) throws
        // IllegalArgumentException; with five items the index is one of 0 to 4.
        adIndex = random.nextInt(SessionData.videos.size());
        initAnimations();
    }

    /**
     * Goes to the base dismiss, closing the window without the hide animation.
     */
    private void dismissDialog() {
        super.dismiss();
    }

    /**
     * If starting the hide animation throws, for example while contentView is still null because
     * onCreate has not run, the dialog is dismissed directly.
     */
    private void animateDismiss(boolean animateOnStart) {
        if (animateOnStart) {
            try {
                contentView.startAnimation(hideAnimation);
            } catch (Exception e) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    private void initAnimations() {
        showAnimation = createShowAnimation(getContext());
        hideAnimation = createHideAnimation(getContext());
    }

    private void setHideAnimationListener() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real dismiss until after the animation callback has returned.
                contentView.post(new Runnable() {
                    @Override

                    public void run() {
                        dismissDialog();
                    }
                });
            }
        });
    }

    private void setupClickListeners() {
        // The close button only notifies closeListener and does not dismiss, so with no listener
        // set the button does nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        setHideAnimationListener();
    }

    /**
     * The inflated view must be set as content before the decor view's content child is looked up;
     * the ad is loaded once both containers are found.
     */
    private void setupView() {
        View view = View.inflate(getContext(), R.layout.interstitial_d01, null);
        setContentView(view);
        setHideAnimationListener();
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        closeButton = view.findViewById(R.id.ImgClose);
        adContainer = view.findViewById(R.id.native_ad_container);
        FrameLayout frameLayout = view.findViewById(R.id.NativeAdsInterstitalLayout);

        // The constructor's context is passed on, because loadFullScreenAd casts it to Activity to
        // get an inflater.
        loadFullScreenAd(context,adContainer, frameLayout);

    }

    private void startShowAnimation(boolean animateOnStart) {
        if (animateOnStart) {
            contentView.startAnimation(showAnimation);
        }
    }

    /**
     * context must be an Activity for the inflater cast. Any exception here, including a failed
     * cast, is printed and leaves the container as it was, with nativeAdLayout already hidden.
     */
    public void loadFullScreenAd(Context activity, NativeAdLayout nativeAdLayout, ViewGroup container) {
        try {
            nativeAdLayout.setVisibility(View.GONE);
            View adView = ((Activity) activity).getLayoutInflater().inflate(R.layout.sdk_full_screen_ads, null);
            ImageView adMedia = adView.findViewById(R.id.native_ad_media);

            // getMediaId of the item chosen by adIndex is handed to Glide as the image source.
            Glide.with(activity).load(SessionData.videos.get(adIndex).getMediaId()).into(adMedia);
            adMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.g1));
                    final CustomTabsIntent customTabsIntent = builder.build();

// set Chrome Browser Package String
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(activity, Uri.parse(SplashActivity.adConfig.getOfferUrl()));
                    // Calls the base dismiss, so a tap on the image closes without the hide
                    // animation.
                    InterstitialAdDialog.super.dismiss();
                }
            });

            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        // When animateOnStart is set, every dismiss plays the hide animation and the actual close
        // happens in its end listener; otherwise the dialog closes at once.
        animateDismiss(animateOnStart);
    }

    /**
     * Builds an entrance of about 300 ms. A 90 ms fade-in runs alongside three scale steps chained
     * by start offsets, all pivoting on the view's center: 0.8 to 1.05 over 0–135 ms, 1.05 to 0.95
     * over 135–240 ms, and 0.95 to 1 over 240–300 ms.
     */
    public AnimationSet createShowAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);

        alpha.setDuration(90);
        ScaleAnimation scale_up = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale_up.setDuration(135);
        ScaleAnimation scale_down = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale_down.setStartOffset(135);
        scale_down.setDuration(105);
        ScaleAnimation scale_up1 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale_up1.setStartOffset(240);
        scale_up1.setDuration(60);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale_up);
        animationSet.addAnimation(scale_down);
        animationSet.addAnimation(scale_up1);
        return animationSet;
    }

    /**
     * Exit of 150 ms that fades to transparent while shrinking to 60 percent around the center;
     * its end triggers the real dismiss.
     */
    public AnimationSet createHideAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(150);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.6f, // x scale (start, end) values
                1.0f, 0.6f, // y scale (start, end) values
                Animation.RELATIVE_TO_SELF, 0.5f, // pivot x
                Animation.RELATIVE_TO_SELF, 0.5f // pivot y
        );
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    public InterstitialAdDialog setAnimateOnStart(boolean animateOnStart) {
        this.animateOnStart = animateOnStart;
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back closes at once without animation. It then starts FullScreenAdHelper.pendingIntent
        // if one is waiting and clears it so it is not started twice.
        dismissDialog();
        if (FullScreenAdHelper.pendingIntent != null) {
            getContext().startActivity(FullScreenAdHelper.pendingIntent);
            FullScreenAdHelper.pendingIntent = null;
        }
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setupView must run before setupClickListeners, which uses the closeButton that setupView
        // finds.
        setupView();
        setupClickListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start after onCreate has found contentView, so the animation has a view to
        // play on.
        startShowAnimation(animateOnStart);
    }

    public InterstitialAdDialog setCloseListener(OnAdCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }


    public InterstitialAdDialog setCallback(final AdCallback callback) {

        return this;
    }


    public interface OnAdCloseListener {
        void onClose();
    }

    public interface AdCallback {

    }
}
