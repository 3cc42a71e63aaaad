/*
 * Drives VideoPlayerActivity through its controls and gestures: playback and remaining time,
 * stepping through the three list forms, aspect fits, toggles, the screen lock, swipes and
 * pinches, a missing-file error and the float service. open writes three small files and starts
 * the player with them in one of three list extras. It then reports a 640 x 360 texture surface
 * and a 1280 x 720 video size, which the fit assertions depend on. Touches go straight to the
 * player's child at index 2, and idle(ms) moves the main looper's clock so delayed hides and
 * position updates run without real waiting.
 */
package com.video.player.videos.allformate.Videoplay;

import static android.content.pm.ActivityInfo.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.video.player.hdsax.allformate.Videoplay.service.DummyNotification;
import com.video.player.videos.allformate.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The activity under test, set by open or by the missing-file test; the helpers read it.
     */
    VideoPlayerActivity a;
    AudioManager audio = Host.app().getSystemService(AudioManager.class);

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
    }

    // Plays clip{pos} of three files passed as pathList, pathsample or pathVideo (form 0, 1, 2).
    void open(int pos, int form) throws Exception {
        ArrayList<Serializable> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String path = Host.app().getFilesDir() + "/clip" + i + ".mp4";
            // Each clip is 64 zero bytes; its 60 s duration comes from the media info that
            // Host.setUp installs.
            Files.write(new File(path).toPath(), new byte[64]);
            HashMap<String, String> map = new HashMap<>();
            map.put(VideoKeys.KEY_PATH, path);
            VideoItem2 v2 = new VideoItem2();
            v2.setPath(path);
            VideoItem3 v3 = new VideoItem3();
            v3.setId(path);
            // Form 0 lists maps keyed by VideoKeys.KEY_PATH, form 1 lists VideoItem2 objects with
            // their path set, and form 2 lists VideoItem3 objects with the path as id.
            list.add(form == 0 ? map : form == 1 ? v2 : v3);
        }
        // The extra's name follows the form, and the path and position extras both point at
        // clip{pos}, so the list index and the file agree.
        a = Host.start(VideoPlayerActivity.class, new Intent(Host.app(), VideoPlayerActivity.class).putExtra("position", pos)
                .putExtra("path", Host.app().getFilesDir() + "/clip" + pos + ".mp4")
                .putExtra(new String[]{"pathList", "pathsample", "pathVideo"}[form], list));
        Host.reportSurface(a.getWindow().getDecorView()); // 640 x 360
        Host.idle();
        // The decoder's video size (the shadow keeps 0) and its report.
        ReflectionHelpers.setField(shadowOf(a.player.mediaPlayer), "videoWidth", 1280);
        ReflectionHelpers.setField(shadowOf(a.player.mediaPlayer), "videoHeight", 720);
        // The fields are set before the listener call, so the media player reports the same 1280 x
        // 720 it announces. 16:9 then fills the 640 x 360 surface, which is the Default size in
        // the aspect test.
        a.player.onVideoSizeChanged(a.player.mediaPlayer, 1280, 720);
    }

    void idle(int ms) {
        // idleFor advances the paused looper's clock by ms and runs every message due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    int icon(int id) {
        // Robolectric records the resource id a drawable came from, so icons compare with
        // R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // A touch to v, or to the player's touch layer; xy: (x, y) per finger.
    void touch(View v, int action, float... xy) {
        // Two floats per finger: n fingers get pointer ids 0 to n-1, in the order given.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        (v == null ? a.player.getChildAt(2) : v).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void tap(int wait) {
        idle(wait);
        // tap(3000) lets 3 s of timers run before the tap; tap(0) taps at once.
        touch(null, ACTION_DOWN, 300, 200);
        touch(null, ACTION_UP, 300, 200);
    }

    void swipe(float x0, float y0, float x1, float y1) {
        touch(null, ACTION_DOWN, x0, y0);
        // The first move goes 110 px from the start along each axis that changes, then the finger
        // jumps to the end. For example, swipe(500, 300, 500, 100) moves to (500, 190) and then to
        // (500, 100).
        touch(null, ACTION_MOVE, x0 + Math.signum(x1 - x0) * 110, y0 + Math.signum(y1 - y0) * 110);
        touch(null, ACTION_MOVE, x1, y1);
        touch(null, ACTION_UP, x1, y1);
    }

    @Test
    public void playsTheFileWithPlayPauseSeekBarAndRemainingTime() throws Exception {
        open(1, 0);
        assertTrue(a.player.isPlaying());
        assertEquals("clip1.mp4", text(R.id.toolbar_title));
        assertEquals("01:00", text(R.id.duration));
        idle(1500);
        assertEquals("00:01", text(R.id.position));
        click(R.id.duration);
        idle(100);
        // About 1.6 s have played, leaving 58.4 s, which shows as -00:58.
        assertEquals("-00:58", text(R.id.duration));

        tap(3000);
        View bar = a.findViewById(R.id.seeker);
        // Half the bar's width is half of 60 s.
        touch(bar, ACTION_DOWN, bar.getWidth() / 2f, 5);
        touch(bar, ACTION_UP, bar.getWidth() / 2f, 5);
        idle(100);
        assertEquals("00:30", text(R.id.position));

        click(R.id.play_pause);
        assertFalse(a.player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.play_pause));
        idle(2000);
        assertEquals("00:30", text(R.id.position));
        click(R.id.play_pause);
        assertTrue(a.player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(R.id.play_pause));
    }

    @Test
    public void nextAndPreviousStepThroughEachListFormAndHideAtItsEnds() throws Exception {
        for (int form = 0; form < 3; form++) {
            open(1, form);
            click(R.id.play_next);
            tap(3000);
            // From clip1 one step reaches clip2, the last of three, where next hides; two previous
            // steps then reach clip0, where previous hides.
            assertEquals("clip2.mp4", text(R.id.toolbar_title));
            assertEquals(View.GONE, shown(R.id.play_next));
            assertEquals(View.VISIBLE, shown(R.id.play_prev));
            click(R.id.play_prev);
            click(R.id.play_prev);
            tap(3000);
            assertEquals("clip0.mp4", text(R.id.toolbar_title));
            assertEquals(View.VISIBLE, shown(R.id.play_next));
            assertEquals(View.GONE, shown(R.id.play_prev));
        }
    }

    @Test
    public void aspectRatioCyclesWithItsLabel() throws Exception {
        open(0, 0);
        String[] labels = {" 16 : 9 ", " 18 : 9 ", " 19 : 9 ", " 5 : 3 ", "Default"};
        String[] sizes = {"640x360", "640x320", "640x303", "600x360", "640x360"};
        for (int i = 0; i < 5; i++) {
            click(R.id.aspect_ratio);
            assertEquals(labels[i], text(R.id.position_textview));
            assertEquals(View.VISIBLE, shown(R.id.position_textview));
            // The fit stays within the 640 x 360 surface. 18:9 gives 640 x 320 (640 * 9 / 18),
            // 19:9 gives 640 x 303 (303.2 cut to int), and 5:3 is limited by height: 360 * 5 / 3 =
            // 600 wide.
            assertEquals(sizes[i], (int) a.player.fitWidth + "x" + (int) a.player.fitHeight);
        }
        idle(2100);
        // The ratio label hides within 2.1 s.
        assertEquals(View.GONE, shown(R.id.position_textview));
        // After Default the cycle starts again, so these two clicks leave 18:9, 640 x 320.
        click(R.id.aspect_ratio);
        click(R.id.aspect_ratio);
        click(R.id.play_next); // the next video starts from the default fit
        assertEquals(360, (int) a.player.fitHeight);
    }

    @Test
    public void rotationNightAlignmentAndRepeatToggles() throws Exception {
        open(0, 0);
        click(R.id.screen_rotn);
        assertEquals(SCREEN_ORIENTATION_LOCKED, a.getRequestedOrientation());
        assertEquals(R.drawable.ic_rot_lock, icon(R.id.screen_rotn));
        click(R.id.screen_rotn);
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
        assertEquals(R.drawable.ic_rot_unlock, icon(R.id.screen_rotn));

        click(R.id.night_mode_toggler);
        assertEquals(View.VISIBLE, shown(R.id.night_view));
        assertEquals(R.drawable.night_mode_on, icon(R.id.night_mode_toggler));
        click(R.id.night_mode_toggler);
        assertEquals(View.GONE, shown(R.id.night_view));

        click(R.id.align_switch); // the side controls swap sides
        // getRule returns 0 for an unset rule, so any other value means the controls now align to
        // the parent's left.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) a.findViewById(R.id.linear_layout).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));

        click(R.id.repeat);
        assertEquals(R.drawable.svg_repeat_on, icon(R.id.repeat));
        // 70 s passes the 60 s end; with repeat on, the clip starts again and keeps playing.
        idle(70000);
        assertTrue(a.player.isPlaying());
        click(R.id.repeat);
        idle(70000);
        // With repeat off, the clip completes and stops, and the button shows the play icon again.
        assertFalse(a.player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.play_pause));
    }

    @Test
    public void screenLockTurnsGesturesOffAndTapsOnlyToggleTheUnlockIcon() throws Exception {
        open(0, 0);
        click(R.id.screen_lock1);
        assertEquals(View.VISIBLE, shown(R.id.unlocklay));
        assertEquals(R.drawable.ic_locked, icon(R.id.unlocklay));
        swipe(500, 300, 500, 100);
        // While locked, the right-half upward swipe that later raises the volume to 7 leaves it at
        // 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(3000);
        // After 3 s a tap hides the unlock icon and the controls stay hidden; an immediate second
        // tap shows the icon again.
        assertEquals(View.GONE, shown(R.id.unlocklay));
        assertFalse(a.player.areControlsVisible());
        tap(0);
        assertEquals(View.VISIBLE, shown(R.id.unlocklay));

        click(R.id.unlocklay);
        assertEquals(View.GONE, shown(R.id.unlocklay));
        assertEquals(R.drawable.ic_unlocked, icon(R.id.screen_lock1));
        swipe(500, 300, 500, 100);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void swipesSeekAndSetBrightnessAndVolume() throws Exception {
        open(0, 0);
        touch(null, ACTION_DOWN, 100, 50);
        touch(null, ACTION_MOVE, 210, 50);
        touch(null, ACTION_MOVE, 370, 50); // 160 of 640 px in the top half: +30 s
        assertEquals("00:30 [+00:30]", text(R.id.position_textview));
        // Seeking by swipe pauses playback until the finger lifts.
        assertFalse(a.player.isPlaying());
        touch(null, ACTION_UP, 370, 50);
        idle(100);
        assertTrue(a.player.isPlaying());
        assertEquals("00:30", text(R.id.position));

        swipe(100, 300, 100, 100); // left half, up by 90 of 180 px: half the range
        assertEquals(0.5f, a.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals("Brightness 7", text(R.id.position_textview));
        swipe(500, 300, 500, 100); // right half
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Volume 7", text(R.id.position_textview));
        touch(null, ACTION_DOWN, 500, 300);
        touch(null, ACTION_MOVE, 500, 190); // the move that starts the swipe changes nothing yet
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(null, ACTION_UP, 500, 190);
    }

    @Test
    public void pinchZoomsItsReleaseLocksRotationAndBackLeavesIt() throws Exception {
        open(0, 0);
        // The second finger's pointer index goes into the action's index bits, so the pointer
        // actions below name finger 1.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(null, ACTION_DOWN, 220, 180);
        touch(null, ACTION_POINTER_DOWN | second, 220, 180, 420, 180);
        touch(null, ACTION_MOVE, 170, 180, 470, 180);
        // The span grows from 200 px (220 to 420) to 300 at the first move and to 400 at the
        // second.
        touch(null, ACTION_MOVE, 120, 180, 520, 180);
        assertEquals("8 %", text(R.id.position_textview));
        float[] m = new float[9];
        a.player.textureView.getTransform(null).getValues(m);
        // 4/3 is 400 / 300: the span after the second move over the span after the first.
        assertEquals(4 / 3f, m[Matrix.MSCALE_X], 0.01);
        touch(null, ACTION_MOVE, 220, 180, 420, 180); // to half the span in one move: below the fitted size
        assertEquals("0 %", text(R.id.position_textview));
        a.player.textureView.getTransform(null).getValues(m);
        // The scale stops at 1, the fitted size.
        assertEquals(1, m[Matrix.MSCALE_X], 0.01);
        touch(null, ACTION_MOVE, 120, 180, 520, 180);
        touch(null, ACTION_POINTER_UP | second, 120, 180, 520, 180);
        touch(null, ACTION_UP, 120, 180);
        // Releasing the pinch locks the requested orientation.
        assertEquals(SCREEN_ORIENTATION_LOCKED, a.getRequestedOrientation());
        tap(3000);
        idle(500);
        // In zoom mode a tap does not bring the controls back.
        assertFalse(a.player.areControlsVisible());
        a.onBackPressed(); // leaves zoom, not the player
        assertFalse(a.player.zoomMode);
        assertFalse(a.isFinishing());
        tap(3000);
        idle(500);
        // Out of zoom, the same tap shows the controls.
        assertTrue(a.player.areControlsVisible());
    }

    @Test
    public void aListedVideoWhoseFileIsMissingShowsTheErrorAndClosesThePlayer() throws Exception {
        String path = Host.app().getFilesDir() + "/gone.mp4";
        String error = path + ": open failed: ENOENT (No such file or directory)";
        // What a phone's MediaPlayer answers for a file that is not there.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Host.app(), Uri.fromFile(new File(path))), new FileNotFoundException(error));
        HashMap<String, String> map = new HashMap<>();
        map.put(VideoKeys.KEY_PATH, path);
        a = Host.start(VideoPlayerActivity.class, new Intent(Host.app(), VideoPlayerActivity.class)
                .putExtra("path", path).putExtra("pathList", new ArrayList<>(List.of(map))));
        Host.reportSurface(a.getWindow().getDecorView());
        // The toast shows the exception's message, and the player finishes once the surface is
        // reported.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void floatButtonStartsTheForegroundNotification() throws Exception {
        open(0, 0);
        click(R.id.video_float);
        // The float button starts the notification service with its foreground action.
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals("action.floatstartforeground", started.getAction());
        // Building the service from that intent and running onStartCommand makes it post its
        // foreground notification.
        DummyNotification service = Robolectric.buildService(DummyNotification.class, started).create().startCommand(0, 1).get();
        assertEquals(R.layout.dummy_notification_bar, shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());
    }
}
