/*
 * Robolectric tests covering the notification service's handling of start actions, the two
 * duration formatters at their boundaries, PermissionUtil's per-permission check and the
 * persistence of PrefsStore's sort choice. setUp prepares Host before each test.
 */
package com.video.player.hdsax.allformate.Videoplay;

import static android.Manifest.permission.*;
import static com.video.player.hdsax.allformate.Videoplay.player.util.PlayerUtils.formatTime;
import static com.video.player.videos.allformate.VideoListFragment.formatDuration;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.video.player.hdsax.allformate.Videoplay.permission.PermissionUtil;
import com.video.player.hdsax.allformate.Videoplay.service.DummyNotification;
import com.video.player.videos.allformate.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndUtilsTest {
    @Before
    public void setUp() throws Exception {
        // The server is started before Host.setUp, so setup runs against a live server.
        Host.startServer();
        Host.setUp();
    }

    @Test
    public void notificationServiceIgnoresTheOtherActions() {
        // Every action other than the float start is expected to start without posting a
        // foreground notification.
        for (String action : new String[]{"action.mainstartforeground", "action.floatstopforeground", "action.mainstopforeground"}) {
            Intent intent = new Intent(Host.app(), DummyNotification.class).setAction(action);
            DummyNotification service = Robolectric.buildService(DummyNotification.class, intent).create().startCommand(0, 1).get();
            assertNull(action, shadowOf(service).getLastForegroundNotification());
        }
    }

    @Test
    public void timesFormatAtTheirEdges() {
        // formatTime always pads minutes to two digits and adds an hours field from one hour up.
        // The true flag prefixes a minus sign, and 59,999 ms truncates to 59 s.
        assertEquals("00:00", formatTime(0, false));
        assertEquals("00:59", formatTime(59_999, false));
        assertEquals("01:05", formatTime(65_000, false));
        assertEquals("-01:05", formatTime(65_000, true));
        assertEquals("01:00:00", formatTime(3_600_000, false));
        assertEquals("01:02:05", formatTime(3_725_000, false));

        // formatDuration keeps "00:" below a minute but drops the leading zero of the first field
        // from one minute up, for example "9:05" and "1:00:00".
        assertEquals("00:00", formatDuration(0));
        assertEquals("00:59", formatDuration(59_999));
        assertEquals("1:05", formatDuration(65_000));
        assertEquals("9:05", formatDuration(545_000));
        assertEquals("1:00:00", formatDuration(3_600_000));
        assertEquals("1:02:05", formatDuration(3_725_000));
    }

    @Test
    public void permissionsAreCheckedOneByOne() {
        assertTrue(PermissionUtil.checkPermissions(Host.app(), READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));
        shadowOf(Host.app()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        assertFalse(PermissionUtil.checkPermissions(Host.app(), READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));
        // A null context is expected to pass the check rather than fail it.
        assertTrue(PermissionUtil.checkPermissions(null, WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void sortChoiceDefaultsToZeroAndIsSharedByLaterStores() {
        // A fresh store reads "0" by default. A second store then sees the value the first one
        // wrote, so the choice is kept in shared storage and not per instance.
        assertEquals("0", new PrefsStore(Host.app()).getShort());
        new PrefsStore(Host.app()).setShort("2");
        assertEquals("2", new PrefsStore(Host.app()).getShort());
    }
}
