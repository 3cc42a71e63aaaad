/*
 * Puts one banner into a LinearLayout through a fallback chain: a Facebook Audience Network banner
 * first, then a Unity Ads banner, then a local image banner that opens a configured link in a
 * custom tab. The constructor starts the chain. The Facebook listener's onError calls
 * loadUnityBanner, and an inactive or failing Unity banner falls through to showSmallBanner. Each
 * step works on the same adLayout, and the ad IDs and link come from the shared configuration on
 * SplashActivity.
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

public class BannerAdHelper {

    AdView adView;
    private BannerView unityBanner;
    String bannerPlacement = "Banner_Android";
    Activity activity;

    /**
     * Loading starts here, so the banner appears later from a listener callback, not when the
     * constructor returns.
     */
    public BannerAdHelper(Activity activity, LinearLayout adLayout) {
        this.activity = activity;
        loadFacebookBanner(adLayout);
    }

    /**
     * Static so it can be called without a helper instance; the click URL is read from the
     * configuration when the banner is tapped, not when it is inflated.
     */
    public static void showSmallBanner(Context context, ViewGroup viewGroup) {
        Log.e("Banner", "sdk..");
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.sdk_small_banner_ads, viewGroup, false);
        ImageView banner = layout.findViewById(R.id.banner);

        banner.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.g1));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(SplashActivity.adConfig.getBannerClickUrl()));
        });

        // Clearing first means repeated calls replace the banner instead of stacking copies.
        viewGroup.removeAllViews();
        viewGroup.addView(layout);
    }

    public void loadFacebookBanner(LinearLayout adLayout) {
        // adView is created only when a banner ID is configured, at 50 dp high; without an ID
        // nothing further in the chain runs, so the layout keeps whatever it already held.
        if (SplashActivity.adConfig.getFacebookBannerId() != null) {
            adView = new AdView(activity, SplashActivity.adConfig.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
        }
        // Create the Banner listener
        NativeAdListener adListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure moves on to the Unity step with the same layout.
                loadUnityBanner(activity, adLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }
        };

        // Request an ad; with no banner id configured, no request is made.
        if (SplashActivity.adConfig.getFacebookBannerId() != null) {
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    public void loadUnityBanner(Activity activity, LinearLayout adLayout) {
        unityBanner = new BannerView(activity, bannerPlacement, new UnityBannerSize(350, 50));
        // An inactive Unity banner is never loaded; the image banner is shown at once instead.
        if (unityBanner.isActivated()) {
            unityBanner.load();
        } else {
            showSmallBanner(activity, adLayout);
        }

        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                adLayout.addView(unityBanner);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                // A Unity load failure ends the chain with the image banner.
                showSmallBanner(activity, adLayout);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
    }


}
