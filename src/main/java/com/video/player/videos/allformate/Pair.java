/*
 * Holds two public, mutable strings, first and second, set by the constructor.
 */
package com.video.player.videos.allformate;

public class Pair {

    public String first;
    public String second;

    public Pair(String first, int i, String second) {
        this.first = first;
        this.second = second;

    }
}
