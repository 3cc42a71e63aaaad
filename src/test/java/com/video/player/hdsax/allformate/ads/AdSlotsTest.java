/*
 * Robolectric tests of the ad slots and the full-screen ad chain, run from the first screen
 * launched in setUp. Slots fall back to local layouts whose images open the URLs in
 * SplashActivity.adConfig in a custom tab, and clearing an id in that shared static config skips
 * its request. The chain ends in a local InterstitialAdDialog, which must open the pending screen
 * exactly once however it is closed.
 */
package com.video.player.hdsax.allformate.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.video.player.hdsax.allformate.activity.FirstActivity;
import com.video.player.hdsax.allformate.activity.FunnyVideoActivity;
import com.video.player.hdsax.allformate.activity.GirlsVideoActivity;
import com.video.player.hdsax.allformate.activity.MainActivity;
import com.video.player.videos.allformate.Host;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    private Activity first;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
        first = Host.launch();
    }

    /** The slot holds exactly the local layout; its image shows the drawable and its tap opens the URL in a custom tab. */
    private static void assertLocalAd(Activity activity, int imageId, int drawable, String url) {
        ViewGroup slot = activity.findViewById(R.id.ad_view);
        assertEquals(1, slot.getChildCount());
        ImageView image = slot.getChildAt(0).findViewById(imageId);
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The tap is checked through the next started activity, so any activity the screen started
        // earlier must already have been taken off the queue.
        image.performClick();
        assertCustomTab(activity, url);
    }

    private static void assertCustomTab(Activity activity, String url) {
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        // CustomTabsIntent puts the session extra on its intent, which tells a custom-tab launch
        // apart from a plain view intent with the same URL.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void slotsFallBackToTheLocalAdsWhichOpenTheConfiguredUrls() {
        // Each screen uses its own image id and drawable: the girls feed shows a banner, the funny
        // feed a native banner, and the first screen the large native layout.
        assertLocalAd(Host.start(GirlsVideoActivity.class, new Intent()), R.id.banner, R.drawable.banner,
                SplashActivity.adConfig.getBannerClickUrl());
        assertLocalAd(Host.start(FunnyVideoActivity.class, new Intent()), R.id.banner_native, R.drawable.ad_placeholder,
                SplashActivity.adConfig.getOfferUrl());
        assertLocalAd(first, R.id.native_imge, R.drawable.ad_placeholder, SplashActivity.adConfig.getOfferUrl());
    }

    @Test
    public void idsMissingFromTheConfigSkipTheirRequests() throws Exception {
        // These assignments change the shared adConfig for the rest of this test, so each later
        // step runs with all earlier ids cleared too.
        SplashActivity.adConfig.facebookBannerId = null;
        ViewGroup banner = Host.start(GirlsVideoActivity.class, new Intent()).findViewById(R.id.ad_view);
        // Without its id the banner slot stays empty, with no local fallback.
        assertEquals(0, banner.getChildCount());

        SplashActivity.adConfig.fbNativeBannerAdId = null; // the large slot needs only the native ad id
        assertLocalAd(Host.start(FirstActivity.class, new Intent()), R.id.native_imge, R.drawable.ad_placeholder,
                SplashActivity.adConfig.getOfferUrl());

        SplashActivity.adConfig.facebookNativeId = null; // the full-screen chain goes on past the native step
        first.findViewById(R.id.start).performClick();
        assertTrue(Host.throughAd(first) instanceof MainActivity);
    }

    @Test
    public void fullScreenChainEndsInLocalInterstitialAndOpensThePendingScreenOnce() throws Exception {
        first.findViewById(R.id.start).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InterstitialAdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Every other dialog shown so far must be closed; only the interstitial is on screen.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(shown == ad, shown.isShowing());
        }
        ViewGroup frame = ad.findViewById(R.id.NativeAdsInterstitalLayout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(frame.findViewById(R.id.native_ad_media));

        View close = ad.findViewById(R.id.ImgClose);
        close.performClick();
        // The first close starts MainActivity; the second close and back must start nothing more.
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        close.performClick();
        ad.onBackPressed();
        Host.idle();
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.start).performClick();
        // A second run must show a new dialog, hence the check that it is not the first one.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog() instanceof InterstitialAdDialog);
        Dialog second = ShadowDialog.getLatestDialog();
        // Closing by back alone also dismisses the dialog and opens MainActivity once; a later
        // close adds nothing.
        second.onBackPressed();
        assertFalse(second.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.ImgClose).performClick();
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void tappingTheInterstitialOpensTheOfferUrl() throws Exception {
        first.findViewById(R.id.start).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InterstitialAdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Tapping the media opens the offer URL in a custom tab and dismisses the ad.
        ad.findViewById(R.id.native_ad_media).performClick();
        assertCustomTab(first, SplashActivity.adConfig.getOfferUrl());
        assertFalse(ad.isShowing());
    }
}
