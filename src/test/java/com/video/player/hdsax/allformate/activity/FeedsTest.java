/*
 * Robolectric tests drive the four video feed screens against the stub server that each setUp
 * starts, checking paging, playback, sharing, saving and failure handling. The static helpers are
 * shared by all tests: served reads the expected video URLs from the stub JSON, pager and loaded
 * find the ViewPager2 and wait for its adapter, page forces a layout so page holders exist, and
 * sent takes the chooser the screen started. BUTTONS, FEEDS and DATA are parallel arrays, so index
 * i in each refers to the same feed.
 */
package com.video.player.hdsax.allformate.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.video.player.videos.allformate.Host;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.ServiceClients;
import com.video.player.videos.allformate.VideoKeys;
import com.video.player.videos.allformate.VideoPlayerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * Order matters: entry i here, in FEEDS and in DATA must name the same feed, because the first
     * test indexes all three with one counter.
     */
    static final int[] BUTTONS = {R.id.funny_btn, R.id.girls_btn, R.id.latest_btn, R.id.popular_btn};
    static final List<Class<? extends Activity>> FEEDS = List.of(FunnyVideoActivity.class, GirlsVideoActivity.class,
            Latest_video_Activity.class, Popular_Video_Activity.class);
    /**
     * Paths are relative to stubs/server/data, the folder that served and assertServedBytes read
     * from.
     */
    static final String[] DATA = {"funny.json", "girls/girls.json", "latest.json", "popular.json"};

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUp();
        Host.launch(); // the banners read SplashActivity.adConfig
    }

    /** The URLs the server hands out for a feed, in the served order. */
    static List<String> served(String data) throws Exception {
        List<String> urls = new ArrayList<>();
        // The pattern picks each "{base}media/<word>.mp4" placeholder in the stub file, in file
        // order, and swaps "{base}" for the feed.server system property. With that property set to
        // S, "{base}media/cat.mp4" yields S + "media/cat.mp4"; other URLs in the file are ignored.
        Matcher m = Pattern.compile("\\{base}(media/\\w+\\.mp4)").matcher(Files.readString(Paths.get("stubs/server/data", data)));
        while (m.find()) urls.add(System.getProperty("feed.server") + m.group(1));
        return urls;
    }

    /**
     * Depth-first search of the view tree that returns the first ViewPager2 in child order, or
     * null if there is none; the loop condition re-checks instanceof, so a plain View simply ends
     * the loop.
     */
    static ViewPager2 pager(View view) {
        if (view instanceof ViewPager2) return (ViewPager2) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager2 found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static VideoPlayerAdapter loaded(Activity feed) throws Exception {
        ViewPager2 pager = pager(feed.getWindow().getDecorView());
        // The wait's result is ignored, so this returns null when the adapter never arrives;
        // callers that care assert non-null.
        Host.waitFor(() -> pager.getAdapter() != null);
        return (VideoPlayerAdapter) pager.getAdapter();
    }

    static VideoPlayerAdapter.VideoViewHolder page(Activity feed, int position) {
        // ViewPager2's first child is its inner RecyclerView. Under Robolectric no layout pass
        // runs by itself, so this measure and layout at 1080 by 1920 are what make it bind
        // holders; a position that was not laid out gives null.
        RecyclerView pages = (RecyclerView) pager(feed.getWindow().getDecorView()).getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        return (VideoPlayerAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    static Activity open(Class<? extends Activity> type) {
        return Host.start(type, new Intent(Host.app(), type));
    }

    /** The chooser the app started, its inner intent, and the bytes behind its content uri. */
    static Intent sent(Activity feed) throws Exception {
        // peekNextStartedActivity leaves the queue untouched while waiting; getNextStartedActivity
        // then removes the chooser, so a second call returns the next started activity rather than
        // this one again.
        assertTrue("no chooser started", Host.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the inner intent wrapped by the chooser, not the chooser itself.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertServedBytes(String url, Uri stream) throws Exception {
        // Only content URIs pass; the bytes read through the resolver must equal the stub file
        // named by the URL's last path segment.
        assertEquals("content", stream.getScheme());
        try (InputStream in = Host.app().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media", Uri.parse(url).getLastPathSegment())), in.readAllBytes());
        }
    }

    @Test
    public void randomOpensEachFeedWhichPagesItsServedVideosShuffled() throws Exception {
        Activity random = open(RandomActivity.class);
        // One flag per feed, set once any opening shows an order different from the served one;
        // the rounds stop early when all four are set, or after 8.
        boolean[] shuffled = new boolean[4];
        for (int round = 0; round < 8 && !(shuffled[0] && shuffled[1] && shuffled[2] && shuffled[3]); round++) {
            for (int i = 0; i < 4; i++) {
                random.findViewById(BUTTONS[i]).performClick();
                Activity feed = Host.next(random);
                assertEquals(FEEDS.get(i), feed.getClass());
                VideoPlayerAdapter adapter = loaded(feed);
                assertNotNull(FEEDS.get(i).getSimpleName() + " got no adapter", adapter);
                List<String> served = served(DATA[i]);
                // The same count and the same set of URLs mean the adapter reordered the served
                // list without dropping or adding entries.
                assertEquals(served.size(), adapter.getItemCount());
                assertEquals(new HashSet<>(served), new HashSet<>(adapter.videoPaths));
                shuffled[i] |= !served.equals(adapter.videoPaths);
                assertEquals(View.GONE, feed.findViewById(R.id.progress_bar).getVisibility());
                // The first page must load the first path in the adapter's order, which is the
                // shuffled one.
                assertEquals(adapter.videoPaths.get(0), ((ShadowVideoView) shadowOf(page(feed, 0).videoView)).getVideoURIString());
            }
        }
        assertArrayEquals("each feed shuffled at least once in 8 openings", new boolean[]{true, true, true, true}, shuffled);
    }

    @Test
    public void pagePlaysPausesAndMovesOnAtTheEnd() throws Exception {
        Activity feed = open(FunnyVideoActivity.class);
        ViewPager2 pager = pager(feed.getWindow().getDecorView());
        loaded(feed);
        VideoPlayerAdapter.VideoViewHolder holder = page(feed, 0);
        ShadowVideoView video = shadowOf(holder.videoView);
        // Robolectric never prepares media, so the test fires the prepared listener itself; the
        // page must then start playing and hide its spinner.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(holder.videoView.isPlaying());
        assertEquals(View.GONE, holder.progressBar.getVisibility());

        holder.pauseButton.setVisibility(View.VISIBLE); // as a touch shows it
        holder.pauseButton.performClick();
        assertTrue(!holder.videoView.isPlaying() && holder.playButton.getVisibility() == View.VISIBLE);
        holder.playButton.performClick();
        assertTrue(holder.videoView.isPlaying() && holder.playButton.getVisibility() == View.GONE);

        // With the duration at 60000 ms, a position of 30000 leaves the pager on page 0 after 300
        // ms of main-looper time, while seeking to 60000 moves it to page 1 within the same 300
        // ms, so whatever watches the position runs within that time.
        video.setDuration(60000);
        holder.videoView.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, pager.getCurrentItem());
        holder.videoView.seekTo(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, pager.getCurrentItem());
        // Completion shows the play button again.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, holder.playButton.getVisibility());
    }

    @Test
    public void shareAndWhatsAppSendTheDownloadedVideo() throws Exception {
        Activity feed = open(GirlsVideoActivity.class);
        String url = loaded(feed).videoPaths.get(0);
        VideoPlayerAdapter.VideoViewHolder holder = page(feed, 0);

        holder.shareButton.performClick();
        Intent share = sent(feed);
        // No package means the chooser offers every app; the second button's send is pinned to one
        // fixed package.
        assertNull(share.getPackage());
        assertServedBytes(url, share.getParcelableExtra(Intent.EXTRA_STREAM));

        holder.whatsAppButton.performClick();
        Intent whatsApp = sent(feed);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertServedBytes(url, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveDownloadsToStorageShowingProgressThenShares() throws Exception {
        Activity feed = open(Latest_video_Activity.class);
        String url = loaded(feed).videoPaths.get(0);
        // Save shows a progress dialog at once; by the time the chooser starts, the progress text
        // reads "100 %" and the dialog is gone.
        page(feed, 0).downloadButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent share = sent(feed);
        assertEquals("100 %", VideoKeys.progressText.getText().toString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertServedBytes(url, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved file must be the only entry in the "Funny video" folder on external storage
        // and have the stub file's size.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Funny video").listFiles();
        assertEquals(1, saved.length);
        assertEquals(Files.size(Paths.get("stubs/server/data/media", Uri.parse(url).getLastPathSegment())), saved[0].length());
    }

    @Test
    public void saveThatFailsShowsTheErrorAndSharesNothing() throws Exception {
        Activity feed = open(Latest_video_Activity.class);
        // Changing the adapter's list in place before the tap makes the download hit a path the
        // stub server does not have.
        loaded(feed).videoPaths.set(0, System.getProperty("feed.server") + "media/gone.mp4"); // the server answers 404
        page(feed, 0).downloadButton.performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast is expected to begin with the exception's class name, so the 404 must surface
        // as a FileNotFoundException.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: java.io.FileNotFoundException"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Null here means no chooser was started after the failure.
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    public void unreachableOrFailingFeedHidesTheSpinnerAndShowsTheError() throws Exception {
        // The static clients are saved so the finally block can put them back; without it, every
        // later test in the same run would use the broken client.
        Retrofit primary = ServiceClients.getPrimaryClient(), secondary = ServiceClients.getSecondaryClient();
        try {
            // Two failure kinds: port 1 on localhost refuses the connection, and a base path the
            // stub server does not serve answers 404.
            for (String base : new String[]{"http://localhost:1/", System.getProperty("feed.server") + "missing/"}) {
                Retrofit broken = new Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory.create()).build();
                ServiceClients.primaryClient = ServiceClients.secondaryClient = broken;
                for (Class<? extends Activity> type : FEEDS) {
                    Activity feed;
                    try {
                        feed = open(type);
                        // Retrofit's default call factory is an OkHttpClient, so its dispatcher
                        // shows when no call is still running; idling then runs the callback that
                        // was posted.
                        Host.waitFor(() -> ((OkHttpClient) broken.callFactory()).dispatcher().runningCallsCount() == 0);
                        Host.idle(); // the answer posted to the main looper
                    } catch (RuntimeException crash) {
                        // A crash becomes an AssertionError naming the screen and the base, so the
                        // failing pair is visible.
                        throw new AssertionError(type.getSimpleName() + " crashed on " + base + ": " + crash, crash);
                    }
                    assertNull(pager(feed.getWindow().getDecorView()).getAdapter());
                    assertEquals(View.GONE, feed.findViewById(R.id.progress_bar).getVisibility());
                    // The toast is matched per base: the connection failure must mention
                    // localhost, and the 404 must start with "HTTP 404 ".
                    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(base.startsWith("http://localhost:1/") ? ".*localhost.*" : "HTTP 404 .*"));
                }
            }
        } finally {
            ServiceClients.primaryClient = primary;
            ServiceClients.secondaryClient = secondary;
        }
    }
}
