/*
 * Fills a given LinearLayout with a large native ad. The constructor requests one from the
 * com.facebook.ads SDK using the id in SplashActivity.adConfig and renders it at HEIGHT_300 on
 * success. On any error it replaces the layout's contents with a local image that opens the offer
 * URL in a Custom Tab. When no native ad id is configured, no request is sent and the layout is
 * left untouched.
 */
package com.video.player.hdsax.allformate.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

public class LargeNativeAdLoader {
    NativeAd nativeAd;

    public LargeNativeAdLoader(Activity activity, LinearLayout layout) {
        loadNativeAd(activity, layout);
    }

    public void loadNativeAd(Activity activity, LinearLayout layout) {
        if (SplashActivity.adConfig.getFbNativeAdId() != null) {
            nativeAd = new NativeAd(activity, SplashActivity.adConfig.getFbNativeAdId());
        }
        // Registers the device id from the fbaddtestdevice string resource with AdSettings on
        // every load, before the request is sent.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                showLargeNativeAd(activity, layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view replaces anything the layout held.
                View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
                layout.removeAllViews();
                layout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Same null check as the creation above, so loadAd runs only on an instance that was
        // built.
        if (SplashActivity.adConfig.getFbNativeAdId() != null) {

            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }


    /**
     * Static, so it can be called without an SDK request. It inflates with attachToRoot false and
     * adds the view after removeAllViews, which leaves the image as the container's only child.
     */
    public static void showLargeNativeAd(Context context, ViewGroup adContainerLarge) {

        View adView = LayoutInflater.from(context).inflate(R.layout.sdk_large_native_ads, adContainerLarge, false);
        ImageView mediaViewLarge = adView.findViewById(R.id.native_imge);

        mediaViewLarge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(ContextCompat.getColor(context, R.color.g1));
                final CustomTabsIntent customTabsIntent = builder.build();

// set Chrome Browser Package String
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(SplashActivity.adConfig.getOfferUrl()));
            }
        });

        adContainerLarge.removeAllViews();
        adContainerLarge.addView(adView);
    }
}
