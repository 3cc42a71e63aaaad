// Stand-in for Facebook Audience Network's NativeBannerAdView: renders a loaded native banner, and no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_120
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        throw new IllegalStateException("Native banner ad is not loaded");
    }
}
