// Stand-in for Facebook Audience Network's load configs: carries the listener, and answers each load with no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    private L adListener;

    public LoadAdConfig<L> withAdListener(L adListener) {
        this.adListener = adListener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    void answerNoFill(Ad ad, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onError(ad, new AdError("No fill for placement " + placementId)));
    }
}
