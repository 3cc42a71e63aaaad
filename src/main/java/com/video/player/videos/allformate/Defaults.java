/*
 * Holds one shared, mutable static selection string that starts as "0".
 */
package com.video.player.videos.allformate;

public class Defaults {
    public static String defaultSelection = "0";

}
