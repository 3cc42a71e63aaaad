// Stand-in for Facebook Audience Network's AdSize: the banner sizes asked for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
