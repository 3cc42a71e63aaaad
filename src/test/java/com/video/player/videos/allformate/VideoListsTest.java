/*
 * Exercises the home screen's folder, recent and favourite tabs and the search screen against
 * videos put into the media store at the start of each test. Each test taps rows or picks row-menu
 * entries and passes the interstitial with Host.throughAd where the app shows one. It then checks
 * the next screen's path extra, the texts the lists show, and the database's recent and favourite
 * counts. Deleting a video is expected to remove its file and both kinds of database entry.
 */
package com.video.player.videos.allformate;

import static com.video.player.videos.allformate.HomeActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.hdsax.allformate.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    @Before public void setUp() throws Exception { Host.startServer(); Host.setUp(); }

    @Test
    public void folderRowsCountTheirVideosAndOpenTheFolderList() throws Exception {
        String beach = video("Beach.mp4", "Movies/Trips", 2_000_000, 1_000L);
        String party = video("Party.mp4", "DCIM/Camera", 1_500_000, 2_000L);
        video("Cake.mp4", "DCIM/Camera", 3_000_000, 3_000L);
        HomeActivity home = home();
        RecyclerView folders = HomeActivityTest.<FolderFragment>tab(home, 1).recyclerView;
        String texts = shown(folders);
        // Videos group by their top folder: Movies/Trips counts under Movies, whose row ends with
        // the folder path, taken from the returned file path up to "/Trips/". The two DCIM/Camera
        // videos make the DCIM row count 2.
        assertTrue(texts, texts.contains("[Movies] [1 Video] [" + beach.substring(0, beach.indexOf("/Trips/")) + "]"));
        assertTrue(texts, texts.contains("[DCIM] [2 Video] "));
        row(folders, "DCIM").findViewById(R.id.next_video).performClick();
        Activity folder = Host.throughAd(home);
        assertTrue(folder instanceof FolderListActivity);
        ViewGroup list = folder.findViewById(R.id.recycle_view);
        texts = shown(list);
        // Rows show the name without its extension, 1:05 for a 65 000 ms duration, and the 1 500
        // 000-byte size as 1.5 Mb. Beach is absent because only DCIM videos are listed.
        assertTrue(texts, texts.contains("[Party] [1:05] [1.5 Mb] "));
        assertTrue(texts.contains("[Cake]") && !texts.contains("Beach"));
        row(list, "Party").findViewById(R.id.imgpick).performClick();
        assertEquals(party, shadowOf(folder).getNextStartedActivity().getStringExtra("path"));
        assertEquals(1, db().getRecentVideos().size());
        View more = row(list, "Party").findViewById(R.id.img_more);
        pick(more, "Add to favourites");
        // The second add must not make a second favourite entry.
        pick(more, "Add to favourites");
        assertEquals(1, db().getFavouriteVideos().size());
        pick(more, "Delete");
        // Delete asks first; the dialog's OK button does the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        assertFalse(new File(party).exists());
        assertFalse(shown(list).contains("Party"));
        assertEquals(0, db().getFavouriteVideos().size() + db().getRecentVideos().size());
    }

    @Test
    public void recentAndFavouriteTabsPlayThroughTheAdAndTheHeartRemoves() throws Exception {
        String beach = video("Beach.mp4", "Movies/Trips", 2_000_000, 1_000L);
        String cake = video("Cake.mp4", "DCIM/Camera", 1_000_000, 2_000L);
        HomeActivity home = home();
        RecyclerView videos = home.videoFragment.recyclerView;
        pick(row(videos, "Cake").findViewById(R.id.menuitem), "Add to favourites");
        row(videos, "Beach").findViewById(R.id.constraintLayout).performClick();
        Host.throughAd(home);
        RecyclerView recent = HomeActivityTest.<RecentVideosFragment>tab(home, 2).recyclerView;
        // Only Beach was played, so the recent tab holds it alone. Its 2 here, and Cake's 1 in the
        // favourites row, match their 2 000 000- and 1 000 000-byte sizes.
        assertEquals("[Beach] [2] [1:05] ", shown(recent));
        recent.getChildAt(0).performClick();
        assertEquals(beach, Host.throughAd(home).getIntent().getStringExtra("path"));
        RecyclerView favourites = HomeActivityTest.<FavouriteFragment>tab(home, 3).recyclerView;
        assertEquals("[Cake] [1:05] [1] ", shown(favourites));
        favourites.getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        assertEquals(cake, Host.throughAd(home).getIntent().getStringExtra("path"));
        // Playing a favourite leaves the favourite count at one.
        assertEquals(1, db().getFavouriteVideos().size());
        row(favourites, "Cake").findViewById(R.id.fav_icon).performClick();
        assertEquals("", shown(favourites));
        assertEquals(0, db().getFavouriteVideos().size());
    }

    @Test
    public void typingFiltersByNameAndTheRowMenuPlaysFavouritesAndDeletes() throws Exception {
        String beach = video("Beach.mp4", "Movies/Trips", 2_000_000, 1_000L);
        video("Birthday.mp4", "DCIM/Camera", 3_000_000, 2_000L);
        video("Cake.mp4", "DCIM/Camera", 1_000_000, 3_000L);
        // The launch runs the app's start, which loads the media, before the search screen is
        // started directly with its own intent.
        Host.launch();
        SearchActivity search = Host.start(SearchActivity.class, new Intent(Host.app(), SearchActivity.class));
        ListView list = search.findViewById(R.id.search_list);
        EditText box = search.findViewById(R.id.search_text);
        assertEquals("[Beach] [1:05] [2] [Birthday] [1:05] [3] [Cake] [1:05] [1] ", shown(list));
        box.setText("B");
        assertEquals("[Beach] [1:05] [2] [Birthday] [1:05] [3] ", shown(list));
        // The filter ignores case and matches inside names: "eac" is in "Beach" but in neither
        // "Birthday" nor "Cake".
        box.setText("eAC");
        assertEquals("[Beach] [1:05] [2] ", shown(list));
        View menu = row(list, "Beach").findViewById(R.id.menuitem);
        pick(menu, "Add to favourites");
        pick(menu, "Add to favourites");
        assertEquals("Already in favourite..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().getFavouriteVideos().size());
        for (int i = 0; i < 2; i++) {
            pick(menu, "Play");
            Activity player = Host.throughAd(search);
            assertEquals(beach, player.getIntent().getStringExtra("path"));
            // Position 0 is Beach's place in the filtered list, which holds only Beach.
            assertEquals(0, player.getIntent().getIntExtra("position", -1));
        }
        // Two plays of the same file leave a single recent entry.
        assertEquals(1, db().getRecentVideos().size());
        pick(menu, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        assertFalse(new File(beach).exists());
        assertEquals(0, db().getFavouriteVideos().size() + db().getRecentVideos().size());
        box.setText("");
        // Clearing the filter lists the two remaining videos; Beach is gone along with its file.
        assertEquals("[Birthday] [1:05] [3] [Cake] [1:05] [1] ", shown(list));
    }
}
