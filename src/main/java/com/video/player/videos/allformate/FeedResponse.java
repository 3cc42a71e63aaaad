package com.video.player.videos.allformate;

import java.util.List;

public class FeedResponse {

    /**
     * Both lists stay null when not populated, so callers must check for null.
     */
    @c.c.b.v.c("feed_list")
    @c.c.b.v.a
    public List<VideoItem> feedList = null;
    @c.c.b.v.c("feed")
    @c.c.b.v.a
    public List<String> feed = null;

    public List<String> getFeed() {
        return feed;
    }

    public List<VideoItem> getFeedList() {
        return feedList;
    }
}
