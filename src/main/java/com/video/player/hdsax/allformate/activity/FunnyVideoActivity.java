/*
 * Shows a swipeable feed of videos. onCreate puts a banner ad in ad_view, binds the pager and
 * spinner, then calls loadVideos to fire an asynchronous feed request through Retrofit.
 * ResponseCallback shuffles the returned items, copies each path into videoUrls and only then
 * builds the VideoPlayerAdapter for the pager. On failure it hides the spinner and shows the error
 * as a toast.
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
import com.video.player.videos.allformate.VideoItem;
import com.video.player.videos.allformate.VideoPlayerAdapter;
import com.video.player.hdsax.allformate.ads.BannerAdLoader;
import com.video.player.hdsax.allformate.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunnyVideoActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    public VideoPlayerAdapter adapter;
    public ProgressBar progressBar;
    public List<VideoItem> videos;
    /**
     * Starts empty and is appended to on each successful response; it is the list handed to the
     * adapter.
     */
    public ArrayList<String> videoUrls = new ArrayList<>();
    public ApiService apiService;
    public Call<FeedResponse> call;

    /**
     * enqueue returns at once and delivers the result to ResponseCallback later, on the Android
     * main thread, where the callback updates views. The call is kept in a field.
     */
    public void loadVideos() {
        this.apiService = ServiceClients.getPrimaryClient().create(ApiService.class);
        this.call = this.apiService.getFeed();
        this.call.enqueue(new ResponseCallback());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_funny_video);

        LinearLayout adView = findViewById(R.id.ad_view);
        new BannerAdLoader(FunnyVideoActivity.this, adView);

        this.viewPager = findViewById(R.id.view_pager);
        this.progressBar = findViewById(R.id.progress_bar);
        // Called last so that viewPager and progressBar are bound before any callback uses them.
        loadVideos();
    }

    public class ResponseCallback implements Callback<FeedResponse> {
        @Override
        public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
            // An HTTP error status has no body; it is handled as a failure.
            if (response.body() == null) {
                onFailure(call, new HttpException(response));
                return;
            }
            videos = response.body().getFeedList();
            // Shuffling reorders the body's list in place, so each load shows the feed in a new
            // order; for items A, B, C the pager may start at C.
            Collections.shuffle(videos);
            for (int i = 0; i < videos.size(); i++) {
                // String.valueOf turns a null path into the text "null" instead of throwing.
                videoUrls.add(String.valueOf(videos.get(i).getPath()));
            }
            // The spinner is hidden here, or by onFailure, which sets no adapter.
            progressBar.setVisibility(View.GONE);
            adapter = new VideoPlayerAdapter(FunnyVideoActivity.this, videoUrls, viewPager);
            viewPager.setAdapter(adapter);
        }

        @Override
        public void onFailure(Call<FeedResponse> call, Throwable t) {
            // Concatenating with an empty string turns a null message into "null", so the toast
            // always has text.
            String error = "" + t.getMessage();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(FunnyVideoActivity.this, error, Toast.LENGTH_LONG).show();
        }
    }

}
