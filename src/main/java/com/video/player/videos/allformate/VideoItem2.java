package com.video.player.videos.allformate;

import java.io.Serializable;

/**
 * Plain value object filled from one list row by the adapters' createItem. Every field is kept as
 * the row's text, so size and time are display strings, not numbers. Serializable, so instances
 * can be written as Intent extras.
 */
public class VideoItem2 implements Serializable {
    public String id;
    public String name;
    public String path;
    public String dateModified;
    public String resolution;
    public String time;
    public String size;
    public String title;


    public VideoItem2() {
    }



    public String getId() {
        return this.id;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path2) {
        this.path = path2;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getDateModified() {
        return this.dateModified;
    }

    public void setDateModified(String dateModified2) {
        this.dateModified = dateModified2;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution2) {
        this.resolution = resolution2;
    }


    public String getSize() {
        return this.size;
    }

    public void setSize(String size2) {
        this.size = size2;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time2) {
        this.time = time2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setPosition(int position) {
    }


}
