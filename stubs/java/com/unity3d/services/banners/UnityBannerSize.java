// Stand-in for Unity Ads' UnityBannerSize: a banner's size, unused as no banner is ever shown.
package com.unity3d.services.banners;

public class UnityBannerSize {

    public UnityBannerSize(int width, int height) {
    }
}
