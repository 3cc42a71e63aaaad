package com.video.player.videos.allformate;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does, from the manifest's launcher, with Robolectric as the host,
 * and prints the screen it reaches. Run by the README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Host.setUp();
        Host.addVideo("Beach.mp4", "Movies/Trips", 2_000_000, 1_700_000_000_000L);
        Host.addVideo("Birthday.mp4", "DCIM/Camera", 3_000_000, 1_700_100_000_000L);
        Activity screen = Host.launch();
        Host.reportSurface(screen.getWindow().getDecorView());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + Host.texts(screen.getWindow().getDecorView()));
    }
}
