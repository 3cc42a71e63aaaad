// Stand-in for Facebook Audience Network's InterstitialAd: loads answer no fill, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.answerNoFill(this, placementId);
    }

    /**
     * No ad is ever loaded, so there is nothing to show.
     */
    public boolean show() {
        return false;
    }
}
