/*
 * Gson data holder for the config response. Each field is filled from the JSON key named in its
 * @SerializedName, and the getters return the fields unchanged. A key missing from the JSON leaves
 * its field null. For media that means getMedia returns null rather than an empty list.
 */
package com.video.player.videos.allformate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The config document: the ad ids, the offer and banner click URLs and the media items of the
 * local interstitial.
 */
public class AdConfig {
    @SerializedName("banner_click_url")
    @Expose
    public String bannerClickUrl;
    @SerializedName("facebook_banner_id")
    @Expose
    public String facebookBannerId;
    @SerializedName("facebook_interstitial_id")
    @Expose
    public String facebookInterstitialId;
    @SerializedName("facebook_native_id")
    @Expose
    public String facebookNativeId;
    @SerializedName("fb_native_ad_id")
    @Expose
    public String fbNativeAdId;
    @SerializedName("fb_native_banner_ad_id")
    @Expose
    public String fbNativeBannerAdId;
    @SerializedName("offer_url")
    @Expose
    public String offerUrl;
    @SerializedName("second_offer_url")
    @Expose
    public String secondOfferUrl;
    @SerializedName("unity_game_id")
    @Expose
    public String unityGameId;
    /**
     * Entries keep the order of the JSON array, and SplashActivity appends them to
     * SessionData.videos in that same order.
     */
    @SerializedName("media")
    @Expose
    public List<Media> media;

    public String getBannerClickUrl() {
        return bannerClickUrl;
    }

    public String getFacebookBannerId() {
        return facebookBannerId;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public String getFbNativeAdId() {
        return fbNativeAdId;
    }

    public String getFbNativeBannerAdId() {
        return fbNativeBannerAdId;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public String getSecondOfferUrl() {
        return secondOfferUrl;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public List<Media> getMedia() {
        return media;
    }

    /**
     * One element of the media array. SplashActivity reads these public fields directly and copies
     * each entry into a MediaItem, passing img for two of its arguments.
     */
    public static class Media {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("author")
        @Expose
        public String author;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("img")
        @Expose
        public String img;
        @SerializedName("sub_title")
        @Expose
        public String subTitle;
        @SerializedName("title")
        @Expose
        public String title;
    }
}
