/*
 * Holds one path string that Gson maps to and from the JSON key "video".
 */
package com.video.player.videos.allformate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @Expose
    @SerializedName("video")
    public String path;

    public String getPath() {
        return path;
    }
}
