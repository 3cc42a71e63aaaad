package com.video.player.videos.allformate;

/**
 * Holds a single video path read from the field annotated with the "video" key.
 */
public class VideoItem {
    @c.c.b.v.a_2
    @c.c.b.v.c_2("video")
    public String path;

    public String getPath() {
        return path;
    }
}
