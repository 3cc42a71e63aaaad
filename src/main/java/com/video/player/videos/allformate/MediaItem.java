/*
 * Holds a media id, first set from the constructor's mediaId argument and replaceable through the
 * setter.
 */
package com.video.player.videos.allformate;

public class MediaItem {
    String mediaId;


    public MediaItem(String url, String author, String id, String img, String mediaId, String subTitle, String title) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }


}
