/*
 * Gson model for a feed response that carries two lists: "feed_list" as VideoItem objects and
 * "feed" as plain strings.
 */
package com.video.player.videos.allformate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedResponse {

    /**
     * Both lists stay null when their key is absent from the JSON, so callers of either getter
     * must check for null.
     */
    @SerializedName("feed_list")
    @Expose
    public List<VideoItem> feedList = null;
    @SerializedName("feed")
    @Expose
    public List<String> feed = null;

    public List<String> getFeed() {
        return feed;
    }

    public List<VideoItem> getFeedList() {
        return feedList;
    }
}
