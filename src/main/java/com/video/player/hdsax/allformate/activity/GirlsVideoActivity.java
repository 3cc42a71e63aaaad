/*
 * Shows a full-screen, swipeable pager of videos loaded from a remote feed. onCreate sets up the
 * window and layout, attaches a banner ad helper, finds the pager and spinner, and then calls
 * loadVideos, which queues an asynchronous Retrofit request on the secondary client. On success
 * the callback shuffles the feed, turns each entry into a string, appends it to videoUrls and
 * gives that list to a new VideoPlayerAdapter. On failure it hides the spinner and shows the error
 * text in a toast.
 */
package com.video.player.hdsax.allformate.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.video.player.videos.allformate.FeedResponse;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.ServiceClients;
import com.video.player.videos.allformate.VideoPlayerAdapter;
import com.video.player.hdsax.allformate.ads.BannerAdHelper;
import com.video.player.hdsax.allformate.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GirlsVideoActivity extends AppCompatActivity {

    /**
     * This is the list handed to the adapter, so it has to exist before the first response
     * arrives, which is why the constructor creates it.
     */
    public ArrayList<String> videoUrls;
    public ProgressBar progressBar;
    public ViewPager2 viewPager;
    public VideoPlayerAdapter adapter;
    /**
     * Each successful response replaces this with the body's feed list, and the shuffle then
     * reorders that list object in place.
     */
    public List<String> shuffledItems;
    /**
     * Holds the request from the latest loadVideos call.
     */
    public Call<FeedResponse> videoCall;

    public ApiService apiService;

    public GirlsVideoActivity() {
        this.videoUrls = new ArrayList<>();
        this.shuffledItems = new ArrayList<>();
    }

    public void loadVideos() {
        // Each call builds a new ApiService from the secondary client and queues a new request.
        apiService = ServiceClients.getSecondaryClient().create(ApiService.class);
        videoCall = apiService.getGirlsVideos();
        videoCall.enqueue(new GirlsVideoCallback());
    }

    public class GirlsVideoCallback implements Callback<FeedResponse> {
        public GirlsVideoCallback() {
        }

        // Called with the server's response
        @Override
        public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
            // An HTTP error status has no body; it is handled as a failure.
            if (response.body() == null) {
                // An HttpException built from the response carries its status code and message, so
                // the failure toast shows that text.
                onFailure(call, new HttpException(response));
                return;
            }
            shuffledItems  = response.body().getFeed();
            Collections.shuffle(shuffledItems);
            // videoUrls is only appended to here, and nothing in this class clears it.
            for (int i = 0; i < shuffledItems.size(); i++) {
                // String.valueOf turns each feed entry into the URL text the adapter receives; a
                // null entry becomes "null".
                videoUrls.add(String.valueOf(shuffledItems.get(i)));
            }
            // The spinner is hidden here, or by the failure handler, which sets no adapter.
            progressBar.setVisibility(View.GONE);
            adapter = new VideoPlayerAdapter(GirlsVideoActivity.this,  videoUrls, viewPager);
            viewPager.setAdapter(adapter);

        }

        // Called when the request fails
        @Override
        public void onFailure(Call<FeedResponse> call, Throwable t) {
            // Concatenation always gives a non-null String, even when getMessage returns null; the
            // text is then "null".
            String error = "" + t.getMessage();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(GirlsVideoActivity.this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_girls_video);


        LinearLayout adView = findViewById(R.id.ad_view);
        BannerAdHelper bannerAdHelper = new BannerAdHelper(this, adView);

        viewPager=findViewById(R.id.video_recycle);
        progressBar=findViewById(R.id.progress_bar);
        // This must run after the lookups above, because both callback methods use progressBar,
        // and the success path also uses viewPager.
        loadVideos();
    }
}
