/*
 * Fills a given LinearLayout with a banner through a fallback chain. It tries a native banner from
 * the com.facebook.ads SDK first, a Unity Ads banner when that errors, and a local clickable image
 * that opens the offer URL when Unity is not activated or fails. The constructor starts the chain
 * at once and each stage's listener calls the next, so callers only create the object. Ad ids come
 * from SplashActivity.adConfig at load time.
 */
package com.video.player.hdsax.allformate.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

public class BannerAdLoader {
    /**
     * Unity placement used for every banner this class requests.
     */
    String placementId = "Banner_Android";
    private BannerView banner;
    NativeBannerAd nativeBannerAd;

    public BannerAdLoader(Activity activity, LinearLayout layout) {
        loadNativeBanner(activity, layout);
    }


    public void loadNativeBanner(Activity activity, LinearLayout layout) {

        // The layout is cleared before loading, so when no native banner id is configured no
        // request is made and the layout stays empty.
        layout.removeAllViews();
        if (SplashActivity.adConfig.getFbNativeBannerAdId() != null) {
            nativeBannerAd = new NativeBannerAd(activity, SplashActivity.adConfig.getFbNativeBannerAdId());
        }
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any native banner error moves on to the Unity stage with the same activity and
                // layout.
                loadUnityBanner(activity, layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rendered with the SDK's template at HEIGHT_120, then swapped in for whatever the
                // layout held.
                View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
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

        // Guarded by the same null check as the creation above, so loadAd is reached only when
        // nativeBannerAd was built.
        if (SplashActivity.adConfig.getFbNativeBannerAdId() != null) {
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Static fallback that needs no SDK. It inflates sdk_small_native_ads without attaching it and
     * wires its image to open getOfferUrl in a Custom Tab. It then replaces the container's
     * contents with that view, leaving it as the only child.
     */
    public static void showSmallNativeAd(Context context, ViewGroup adContainer) {
        Log.e("Native_Banner", "sdk..");

        View adView = LayoutInflater.from(context).inflate(R.layout.sdk_small_native_ads, adContainer, false);
        ImageView mediaView = adView.findViewById(R.id.banner_native);

        mediaView.setOnClickListener(new View.OnClickListener() {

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


        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    public void loadUnityBanner(Activity activity, LinearLayout layout) {
        // A new 350 by 50 BannerView is built on each call. When isActivated reports false, the
        // local fallback is shown at once instead of loading.
        banner = new BannerView(activity, placementId, new UnityBannerSize(350, 50));
        if (banner.isActivated()) {
            // Call the load method when you're ready to show the Ad.
            banner.load();
        } else {
            showSmallNativeAd(activity, layout);
        }
        // The listener adds a loaded banner to the layout and falls back to the local image when
        // loading fails.
        banner.setListener(new BannerView.IListener() {
            // Implement and register IListener to detect
            // different events:
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Called when the banner is loaded.

                layout.addView(banner);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                // Called when the banner link fails to
                // load.
                showSmallNativeAd(activity, layout);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                // Called when a banner is clicked.
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                // Called when the banner links out of the
                // application.
            }
        });
    }
}
