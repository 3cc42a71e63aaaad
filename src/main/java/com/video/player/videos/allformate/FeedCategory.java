/*
 * Declares an empty public class that has no fields or methods.
 */
package com.video.player.videos.allformate;

public class FeedCategory {
}
