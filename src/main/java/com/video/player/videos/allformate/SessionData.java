/*
 * Holds process-wide static lists of media items and feed categories; both lists start empty.
 */
package com.video.player.videos.allformate;

import java.util.ArrayList;
import java.util.List;

public class SessionData {
    public static List<MediaItem> videos = new ArrayList<>();
    public static List<FeedCategory> categories = new ArrayList<>();

}
