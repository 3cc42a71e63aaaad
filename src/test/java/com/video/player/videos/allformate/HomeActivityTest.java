/*
 * Robolectric tests of the home screen: the read-permission request, the tabs and their icons,
 * search through the ad flow, the sort menu, and each video row's menu. video adds a media-store
 * row and creates its file, home launches the first screen and then HomeActivity, tab switches
 * pages, shown forces a full layout and returns the list's texts, row finds one entry by name, and
 * pick taps an entry in a popup menu. db opens a new VideoDatabase on the app for each check.
 */
package com.video.player.videos.allformate;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.*;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.hdsax.allformate.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before public void setUp() throws Exception { Host.startServer(); Host.setUp(); }

    /** A video in the media store with its file on the disk, as on a phone; returns the file's path. */
    static String video(String name, String folder, long size, long date) throws Exception {
        // Host.addVideo returns the row's URI; its _data column holds the file path, so the file
        // is created there, as it would exist on a device.
        try (Cursor c = Host.app().getContentResolver().query(Host.addVideo(name, folder, size, date), new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The non-short-circuit | runs both calls, and the assert needs only one of them to
            // have created something.
            assertTrue(file.getParentFile().mkdirs() | file.createNewFile());
            return file.getPath();
        }
    }

    static HomeActivity home() throws Exception {
        Host.launch();
        return Host.start(HomeActivity.class, new Intent(Host.app(), HomeActivity.class));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(HomeActivity home, int i) {
        home.tabLayout.getTabAt(i).view.performClick();
        Host.idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments, so this finds the fragment behind tab i after the click.
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
    }

    /** Lays the list out in full and returns its texts. */
    static String shown(ViewGroup list) {
        // A height of 4000 lets the list bind rows for every entry these tests add; rows past it
        // would be missing from the text.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return Host.texts(list);
    }

    static View row(ViewGroup list, String name) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Host.texts wraps each text as "[text] ", so matching "[name]" skips rows whose names
            // merely contain this one.
            if (Host.texts(list.getChildAt(i)).contains("[" + name + "]")) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    /** Taps the button that opens a popup menu, then the entry with that title. */
    static void pick(View button, String title) {
        button.performClick();
        ListView menu = (ListView) shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            // The popup's list holds MenuItems; every entry with that title is clicked, and idling
            // then runs what the click posted.
            if (title.contentEquals(((MenuItem) menu.getItemAtPosition(i)).getTitle())) menu.performItemClick(null, i, i);
        }
        Host.idle();
    }

    static VideoDatabase db() { return new VideoDatabase(Host.app()); }

    @Test
    public void asksForReadPermissionThenTabsSwapIconsAndSearchOpensThroughTheAd() throws Exception {
        Host.launch();
        shadowOf(Host.app()).denyPermissions(READ_EXTERNAL_STORAGE);
        HomeActivity home = Host.start(HomeActivity.class, new Intent(Host.app(), HomeActivity.class));
        // The screen asks for read permission on start; in the results below, -1 means denied and
        // 0 means granted.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {READ_EXTERNAL_STORAGE};
        home.onRequestPermissionsResult(0, asked, new int[]{-1}); // denied
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        assertNull(home.viewPager.getAdapter());
        // The sort choice is stored even before any list exists, as code "1" for Name (Z to A).
        pick(home.menuButton, "Name (Z to A)"); // stored for the list to come
        assertEquals("1", new PrefsStore(home).getShort());
        shadowOf(Host.app()).grantPermissions(READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(0, asked, new int[]{0}); // granted
        Host.idle();
        // Once granted, the pager gets four tabs; selecting tab 2 shows the recent list and gives
        // it the enabled icon, while tab 0 shows its unselected one.
        assertEquals(4, home.tabLayout.getTabCount());
        assertTrue(tab(home, 2) instanceof RecentVideosFragment);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.recent_enable, shadowOf(home.tabIconViews[2].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.video_enable_un, shadowOf(home.tabIconViews[0].getDrawable()).getCreatedFromResId());
        home.searchButton.performClick();
        assertTrue(Host.throughAd(home) instanceof SearchActivity);
    }

    @Test
    public void sortMenuStoresEachOrderAndReloadsTheList() throws Exception {
        Host.addVideo("Ant.mp4", "Movies/Trips", 3_000_000, 2_000L);
        Host.addVideo("Bee.mp4", "Movies/Trips", 1_000_000, 3_000L);
        Host.addVideo("Cat.mp4", "DCIM/Camera", 2_500_000, 1_000L);
        Host.launch();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // Rows are expected with an "[Ad]" row ahead of the first and third videos, and each video
        // shows its name, duration and size.
        assertEquals("[Ad] [Ant] [1:05] [3 MB] [Bee] [1:05] [1 MB] [Ad] [Cat] [1:05] [2.5 MB] ", shown(home.videoFragment.recyclerView));
        // Each entry is the menu title, its stored code and the expected order. With sizes Ant 3
        // MB, Bee 1 MB and Cat 2.5 MB, smallest first gives Bee Cat Ant; with dates Cat 1000, Ant
        // 2000 and Bee 3000, oldest first gives Cat Ant Bee.
        String[][] orders = {{"Name (Z to A)", "1", "Cat Bee Ant"}, {"Date (oldest first)", "2", "Cat Ant Bee"},
                {"Date (newest first)", "3", "Bee Ant Cat"}, {"Size (smallest first)", "4", "Bee Cat Ant"},
                {"Size (largest first)", "5", "Ant Cat Bee"}, {"Name (A to Z)", "0", "Ant Bee Cat"}};
        for (String[] order : orders) {
            pick(home.menuButton, order[0]);
            assertEquals(order[1], new PrefsStore(home).getShort());
            // The regex drops "[Ad] " and bracketed items that start with a digit, which are
            // durations and sizes, then the remaining brackets, leaving only the names.
            assertEquals(order[0], order[2], shown(home.videoFragment.recyclerView).replaceAll("\\[(Ad|\\d[^]]*)] |[\\[\\]]", "").trim());
        }
        // After recreate, the sort menu must still reach the restored list fragment.
        home = screen.recreate().get(); // a rotation: the pager's fragments come back restored
        pick(home.menuButton, "Name (Z to A)");
        assertTrue(shown(home.videoFragment.recyclerView).contains("[Cat] [1:05] [2.5 MB] [Bee]"));
    }

    @Test
    public void videoRowPlaysThroughTheAdKeepingOneRecentAndItsMenuActs() throws Exception {
        String beach = video("Beach.mp4", "Movies/Trips", 2_000_000, 1_000L);
        video("Cake.mp4", "DCIM/Camera", 1_000_000, 2_000L);
        HomeActivity home = home();
        RecyclerView list = home.videoFragment.recyclerView;
        // Opening the same row twice passes its path, position 0 and the two-item list to the
        // player each time, yet the recent videos keep only one entry.
        for (int i = 0; i < 2; i++) {
            row(list, "Beach").findViewById(R.id.constraintLayout).performClick();
            Activity player = Host.throughAd(home);
            assertEquals(beach, player.getIntent().getStringExtra("path"));
            assertEquals(0, player.getIntent().getIntExtra("position", -1));
            assertEquals(2, ((List<?>) player.getIntent().getSerializableExtra("pathList")).size());
        }
        assertEquals(1, db().getRecentVideos().size());
        View menu = row(list, "Beach").findViewById(R.id.menuitem);
        pick(menu, "Add to favourites");
        // A second add is refused with a toast and leaves one favourite.
        pick(menu, "Add to favourites");
        assertEquals("Already in favourite..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().getFavouriteVideos().size());
        pick(menu, "Details");
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("[Name: Beach] [Path: " + beach + "] [Time: 1:05] [Size: 2MB] "));
        pick(menu, "Share");
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream goes through this provider authority rather than a file path.
        assertEquals("com.video.player.hdsax.allformate.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        pick(menu, "Delete");
        // Cancel keeps the file; only okbtn deletes it, removes the row and clears the video from
        // favourites and recents.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(new File(beach).exists());
        pick(menu, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        assertFalse(new File(beach).exists());
        assertFalse(shown(list).contains("Beach"));
        assertEquals(0, db().getFavouriteVideos().size() + db().getRecentVideos().size());
    }
}
