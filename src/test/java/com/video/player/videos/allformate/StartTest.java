/*
 * Checks the app's start from the launcher. Before each test the local feed/config server is
 * started once per JVM and the host state is reset. One test follows the launch to its first
 * screen and reads the ad config and media list it loaded. The other points the primary Retrofit
 * client at a path that answers 404, then checks that the splash screen hides its progress, shows
 * the error as a toast and starts no activity.
 */
package com.video.player.videos.allformate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.video.player.hdsax.allformate.activity.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
    }

    @Test
    public void launcherLoadsConfigAndMediaThenOpensFirstActivity() throws Exception {
        Activity first = Host.launch();
        assertTrue(first instanceof FirstActivity);
        assertEquals("local-interstitial", SplashActivity.adConfig.getFacebookInterstitialId());
        assertFalse(SessionData.videos.isEmpty());
        // The media URLs carry the server's port, which Host.startServer picks free at run time,
        // hence the \d+.
        assertTrue(SessionData.videos.get(0).getMediaId().matches("http://localhost:\\d+/media/ad1.png"));
    }

    @Test
    public void configServerErrorKeepsTheLauncherShowingTheError() throws Exception {
        Retrofit primary = ServiceClients.getPrimaryClient();
        ServiceClients.primaryClient = new Retrofit.Builder().baseUrl(System.getProperty("feed.server") + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        try {
            Activity splash = Host.start(SplashActivity.class, new Intent());
            assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, splash.findViewById(R.id.splash_progress).getVisibility());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // The client is a static field, so it is put back even when an assertion fails.
            ServiceClients.primaryClient = primary;
        }
    }
}
