package com.video.player.videos.allformate;

/**
 * VideoPlayer's attributes in the index order VideoPlayer.readAttributes reads them. The ids
 * ascend in this order too, as obtainStyledAttributes needs.
 */
public class Styleables {
    public static final int[] VideoPlayer = {
            R.attr.autoPlay,             // 0
            R.attr.bottomProgress,       // 1
            R.attr.disableControls,      // 2
            R.attr.hideControlsDuration, // 3
            R.attr.hideControlsOnPlay,   // 4
            R.attr.loadingStyle,         // 5
            R.attr.loop,                 // 6
            R.attr.showToolbar,          // 7
            R.attr.showTotalDuration,    // 8
            R.attr.source,               // 9
            R.attr.subtitleColor,        // 10
            R.attr.subtitleSize,         // 11
            R.attr.swipeGesturesEnabled, // 12
            R.attr.videoTitle            // 13
    };
}
