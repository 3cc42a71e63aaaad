/*
 * Shows one full-screen ad behind a blocking progress dialog and then starts a pending Intent,
 * walking a fallback chain. The constructor shows the dialog and calls loadInterstitialAd. A
 * failed Facebook interstitial leads to loadNativeAd, whose success shows a native ad in a
 * full-screen Dialog and whose failure or missing ID leads to showUnityAd. That step plays a Unity
 * ad if one is ready, and otherwise opens InterstitialAdDialog. Each way out of an ad starts
 * pendingIntent and then nulls it. The activity and intent are static, so a newer helper replaces
 * what an older one navigates with.
 */
package com.video.player.hdsax.allformate.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAdHelper {

    /**
     * Static so the static showFullScreenDialog can use it; each constructor call overwrites it
     * for all instances.
     */
    static Activity activity;
    /**
     * Each navigation path checks this for null, starts it, then sets it to null, so the first
     * path to run wins and later callbacks do nothing.
     */
    static Intent pendingIntent;
    NativeAd nativeAd;
    NativeAdLayout nativeAdContainer;
    LinearLayout adLayout;
    ImageView closeButton;
    /**
     * Not cancelable, so the user waits until a chain step dismisses it: interstitial loaded,
     * native error, the delayed native show, showUnityAd, or the no-interstitial-ID path with an
     * intent pending.
     */
    ProgressDialog loadingDialog;
    private InterstitialAd interstitialAd;
    private String placementId = "Interstitial_Android";

    /**
     * The progress dialog is shown before loading starts because the load callbacks dismiss it.
     */
    public FullScreenAdHelper(Activity activity, Intent pending) {
        FullScreenAdHelper.activity = activity;
        pendingIntent = pending;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Please Wait");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadInterstitialAd(activity);
    }

    public static void showFullScreenDialog() {
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity, R.style.interstitial_full_screen_theme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setAnimateOnStart(true);
        dialog.setCallback(new InterstitialAdDialog.AdCallback() {
        });

        // Closing the last-fallback dialog dismisses it and navigates, unless another path already
        // has.
        dialog.setCloseListener(() -> {
            dialog.dismiss();
            if (pendingIntent != null) {
                activity.startActivity(pendingIntent);
                pendingIntent = null;
            }
        });
        dialog.show();

    }

    /**
     * Must run after setContentView on the dialog, because the container is looked up inside that
     * layout; it inflates facebook_ad_view into the container and binds the ad's text and views.
     */
    private void populateNativeAdView(NativeAd ad, Dialog customDialog) {

        // Unregister last ad
        ad.unregisterView();

        nativeAdContainer = customDialog.findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(activity);

        adLayout = (LinearLayout) inflater.inflate(R.layout.facebook_ad_view, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);

        closeButton = adLayout.findViewById(R.id.close);
        // The close button is one exit from the native ad: it dismisses the dialog and navigates
        // once.
        closeButton.setOnClickListener(v -> {
            customDialog.dismiss();
            if (pendingIntent != null) {
                // Start the navigation to the next screen.
                activity.startActivity(pendingIntent);
                pendingIntent = null;
            }

        });
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // The options view gets the ad and the outer container, and it is placed first in the
        // cleared ad choices slot.
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action are clickable; the media and icon views are passed
        // separately for the SDK to fill.
        ad.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void showNativeAd(Activity activity) {
        Dialog customDialog;
        // Nothing is shown unless the native ad exists and reports that it is loaded.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            customDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            customDialog.setContentView(R.layout.fullscreen_ad);
            populateNativeAdView(nativeAd, customDialog);
            // The progress dialog stays up for 1500 ms after the ad is bound, then the ad dialog
            // takes its place.
            new
                    Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    customDialog.show();

                    customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            // Back dismisses the dialog and navigates once; returning false leaves
                            // the key event unconsumed.
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    dialogInterface.dismiss();
                                    if (pendingIntent != null) {
                                        // Start the navigation to the next screen.
                                        activity.startActivity(pendingIntent);
                                        pendingIntent = null;
                                    }
                            }
                            return false;
                        }
                    });
                }
            }, 1500);
        }
    }

    /**
     * With no native ID, no request is made and the chain moves on to the Unity step.
     */
    public void loadNativeAd(Activity activity) {
        // nativeAd stays null without an ID, so the listener built below is attached only when a
        // request is made.
        if (SplashActivity.adConfig.getFacebookNativeId() != null) {
            nativeAd = new NativeAd(activity, SplashActivity.adConfig.getFacebookNativeId());
        }
        // Registers the device named by the fbaddtestdevice string resource as a test device on
        // every load.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));

// Create the native ad listener
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("FullScreenClass", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadingDialog.dismiss();
                Log.e("FullScreenClass", "Native ad failed to load: " + adError.getErrorMessage());
                // A native failure hands off to the Unity step.
                showUnityAd(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FullScreenClass", "Native ad is loaded and ready to be displayed!");
                // showNativeAd re-checks that the ad is loaded before building the dialog.
                showNativeAd(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FullScreenClass", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FullScreenClass", "Native ad impression logged!");
            }
        };

// Request an ad
        if (SplashActivity.adConfig.getFacebookNativeId() != null) {
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            showUnityAd(activity);
        }
    }

    public void loadInterstitialAd(Activity activity) {
        // Without an interstitial ID the chain stops here and navigates at once, skipping every
        // other ad step.
        if (SplashActivity.adConfig.getFacebookInterstitialId() != null) {
            this.interstitialAd = new InterstitialAd(activity, SplashActivity.adConfig.getFacebookInterstitialId());
        } else {
            if (pendingIntent != null) {
                // Start the navigation to the next screen.
                activity.startActivity(pendingIntent);
                pendingIntent = null;
                loadingDialog.dismiss();
            }
        }
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FullScreenClass", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FullScreenClass", "Interstitial ad dismissed.");
                // Closing the interstitial is its exit, so navigation happens here once.
                if (pendingIntent != null) {
                    // Start the navigation to the next screen.
                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FullScreenClass", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A load failure falls to the native step while the progress dialog is still
                // showing.
                loadNativeAd(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FullScreenClass", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                loadingDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FullScreenClass", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FullScreenClass", "Interstitial ad impression logged!");
            }
        };

        if (SplashActivity.adConfig.getFacebookInterstitialId() != null) {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }

    }

    public void showUnityAd(Activity activity) {
        // The progress dialog is dismissed first because both branches put their own UI on screen.
        loadingDialog.dismiss();
        // A listener is registered only for an ad that is shown, and removes itself once that ad
        // finishes or fails. Nulling pendingIntent keeps repeated finish callbacks from
        // navigating twice.
        if (UnityAds.isReady(placementId)) {
            UnityAds.addListener(new UnityAdsListener());
            UnityAds.show(activity, placementId);
        } else {
            // When Unity is not ready for the placement, InterstitialAdDialog is the last
            // fallback.
            showFullScreenDialog();
        }
    }

    /**
     * Inner class that navigates using the static fields once the Unity ad ends, either way.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            UnityAds.removeListener(this);
            if (pendingIntent != null) {
                // Start the navigation to the next screen.
                activity.startActivity(pendingIntent);
                pendingIntent = null;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            // An error is handled like a finish, so a failed Unity ad still moves on to the next
            // screen.
            UnityAds.removeListener(this);
            if (pendingIntent != null) {
                // Start the navigation to the next screen.
                activity.startActivity(pendingIntent);
                pendingIntent = null;
            }

        }
    }
}
