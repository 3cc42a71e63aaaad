/*
 * Robolectric tests of the main menu screen, reached in setUp by pressing Start on the launched
 * first screen and passing through the ad flow. They check that the local and random buttons open
 * their screens through the ad, and that the exit dialog's timed yes button leads to a thank-you
 * screen that finishes itself.
 */
package com.video.player.hdsax.allformate.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.video.player.videos.allformate.Host;
import com.video.player.videos.allformate.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
        Activity first = Host.launch();
        first.findViewById(R.id.start).performClick();
        main = Host.throughAd(first);
    }

    @Test
    public void localAndRandomOpenTheirScreensThroughTheAdFlow() throws Exception {
        main.findViewById(R.id.local_btn).performClick();
        assertTrue(Host.throughAd(main) instanceof HomeActivity);
        main.findViewById(R.id.random_btn).performClick();
        assertTrue(Host.throughAd(main) instanceof RandomActivity);
    }

    @Test
    public void backOpensExitDialogWhoseYesWaitsThenOpensThankYouWhichEndsTheApp() throws Exception {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and opens nothing.
        dialog.findViewById(R.id.bt_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        TextView yes = dialog.findViewById(R.id.bt_yes);
        // Yes starts disabled and counts down: after 1500 ms it shows "2" and is still disabled;
        // after a further 2600 ms, 4100 ms in all, it is enabled.
        assertFalse(yes.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("2", yes.getText().toString());
        assertFalse(yes.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(yes.isEnabled());
        yes.performClick();
        assertFalse(dialog.isShowing());

        Activity thanks = Host.next(main);
        assertTrue(thanks instanceof Thank_you);
        assertFalse(thanks.isFinishing());
        // The thank-you screen stays open until two seconds of main-looper time have passed, then
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }
}
