// Stand-in for Facebook Audience Network's AdView: a plain view whose loads answer no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Without a listener the no fill has nobody to be told to.
     */
    public void loadAd() {
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.answerNoFill(this, placementId);
    }
}
