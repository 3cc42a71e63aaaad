package com.video.player.videos.allformate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.video.player.hdsax.allformate.activity.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(SessionData.videos.get(0).getMediaId().matches("http://localhost:\\d+/media/ad1.png"));
    }
}
