// Stand-in for Facebook Audience Network's NativeAdView: renders a loaded native ad, and no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        throw new IllegalStateException("Native ad is not loaded");
    }
}
