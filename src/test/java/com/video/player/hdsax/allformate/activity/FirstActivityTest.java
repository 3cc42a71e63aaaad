/*
 * Robolectric tests of the first screen after launch: its large ad slot, the Start button's
 * permission check, the rate, share and privacy buttons, the two offer buttons, and back. Each
 * test starts the stub server, resets Host and keeps the launched screen in first. tearDown
 * restores the static Defaults.defaultSelection, because the offer test changes it.
 */
package com.video.player.hdsax.allformate.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.video.player.videos.allformate.Defaults;
import com.video.player.videos.allformate.Host;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Activity first;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
        first = Host.launch();
    }

    @After
    public void tearDown() {
        // "0" is the value under which the offer buttons show the ad dialog, as the offer test
        // checks before switching to "1".
        Defaults.defaultSelection = "0";
    }

    @Test
    public void largeSlotShowsTheLocalLargeAd() {
        ViewGroup slot = first.findViewById(R.id.ad_view);
        assertEquals(1, slot.getChildCount());
        // The slot holds one inflated layout; its image must come from ad_placeholder, and its
        // only text reads "[Ad] ".
        ImageView image = slot.getChildAt(0).findViewById(R.id.native_imge);
        assertEquals(R.drawable.ad_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("[Ad] ", Host.texts(slot));
    }

    @Test
    public void startAsksForBothPermissionsUntilBothAreGranted() throws Exception {
        // Each round denies just one of the two permissions; either one missing must still trigger
        // a request for both, in the order WRITE, READ.
        String[][] missing = {{WRITE}, {READ}};
        for (String[] denied : missing) {
            Host.setUp();
            shadowOf(Host.app()).denyPermissions(denied);
            // Each round uses its own freshly started screen, so the request, started activities
            // and dialogs checked below belong to that round alone.
            Activity screen = Host.start(FirstActivity.class, new Intent());
            screen.findViewById(R.id.start).performClick();
            Host.idle();
            PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertNotNull("Start must ask for the permissions", asked);
            assertEquals(2001, asked.requestCode);
            assertArrayEquals(new String[]{WRITE, READ}, asked.requestedPermissions);
            // Robolectric records the permission request as a started activity with this action;
            // once it is taken, nothing else may have been started and no dialog may be shown.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
        }
        Host.setUp();
        // After the reset, Start on the first screen goes through the ad flow to MainActivity.
        first.findViewById(R.id.start).performClick();
        assertTrue(Host.throughAd(first) instanceof MainActivity);
    }

    @Test
    public void rateShareAndPrivacySendTheirIntents() {
        first.findViewById(R.id.ivrate).performClick();
        Intent rate = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens this package's store page through a market: URI.
        assertEquals("market://details?id=" + first.getPackageName(), rate.getDataString());

        first.findViewById(R.id.ivshare).performClick();
        // Share wraps an image send in a chooser; its text must carry the package name, and a
        // stream must be attached.
        Intent chooser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(first.getPackageName()));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        first.findViewById(R.id.ivprivacy).performClick();
        Intent privacy = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void offerButtonsShowTheAdDialogOrOpenTheOfferUrl() {
        // With defaultSelection at "0", each offer button shows a dialog holding the native ad
        // layout, and btnNo closes it.
        for (int id : new int[]{R.id.qureka1, R.id.predguru1}) {
            first.findViewById(id).performClick();
            Host.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ViewGroup ad = dialog.findViewById(R.id.ad_view);
            assertNotNull(ad.getChildAt(0).findViewById(R.id.native_imge));
            dialog.findViewById(R.id.btnNo).performClick();
            assertFalse(dialog.isShowing());
        }
        // With "1", the buttons skip the dialog and open the offer URLs from adConfig directly.
        Defaults.defaultSelection = "1";
        first.findViewById(R.id.qureka1).performClick();
        assertEquals(SplashActivity.adConfig.getOfferUrl(), shadowOf(first).getNextStartedActivity().getDataString());
        first.findViewById(R.id.predguru1).performClick();
        assertEquals(SplashActivity.adConfig.getSecondOfferUrl(), shadowOf(first).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheApp() {
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }
}
