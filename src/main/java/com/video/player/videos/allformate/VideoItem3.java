/*
 * Holds one video's details as plain strings that other code can read and write through getters
 * and setters or directly through the public fields. Being Serializable, a whole item can go
 * through Java serialization.
 */
package com.video.player.videos.allformate;

import android.net.Uri;

import java.io.Serializable;

public class VideoItem3 implements Serializable {
    /**
     * Every field is public and starts null. Size, duration and date are kept as already formatted
     * text, so comparing them compares strings, not numbers.
     */
    public String path;
    public String resolution;
    public String date;
    public String title;
    public String duration;
    public String size;
    public String id;

    /**
     * The no-argument constructor leaves all fields null until a setter or direct assignment fills
     * them.
     */
    public VideoItem3() {
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri) {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
