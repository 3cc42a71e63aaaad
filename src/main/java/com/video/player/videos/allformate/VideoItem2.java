/*
 * Serializable record of one video's details, all kept as strings. The adapters' createItem fills
 * it from a row map and passes it to the favourite and recent lists in VideoDatabase. Each field
 * has a plain getter and setter, with no checks or conversions.
 */
package com.video.player.videos.allformate;

import java.io.Serializable;

public class VideoItem2 implements Serializable {
    public String id;
    public String name;
    public String path;
    public String dateModified;
    public String resolution;
    public String time;
    /**
     * Kept as text; both adapters display it with an MB suffix.
     */
    public String size;
    /**
     * createItem sets this to the same value as name.
     */
    public String title;


    public VideoItem2() {
    }



    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateModified() {
        return this.dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }


    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
    }


}
