/*
 * Shows a full-screen, swipeable pager of the latest videos fetched from the primary API client.
 * onCreate sets up the window and layout, attaches a banner ad helper, finds the pager and
 * spinner, and then calls loadVideos to queue the request. On success the callback shuffles the
 * returned VideoItem list, collects each item's path into videoUrls and builds a
 * VideoPlayerAdapter over those paths. On failure it hides the spinner and shows the error message
 * in a toast.
 */
package com.video.player.hdsax.allformate.activity;

import android.os.Bundle;
import android.view.View;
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
import com.video.player.hdsax.allformate.ads.BannerAdHelper;
import com.video.player.hdsax.allformate.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Latest_video_Activity extends AppCompatActivity {
    /**
     * Each successful response replaces this with the body's feed list, and the shuffle then
     * reorders that list in place.
     */
    public List<VideoItem> videos;

    /**
     * Created in the constructor because it is the list the adapter receives, and the callback
     * only ever appends to it.
     */
    public ArrayList<String> videoUrls;
    public ProgressBar progressBar;
    public ViewPager2 viewPager;
    public VideoPlayerAdapter adapter;
    public Call<FeedResponse> videoCall;
    public ApiService apiService;
    public Latest_video_Activity() {
        this.videoUrls = new ArrayList<>();
    }
    public void loadVideos() {
        // Each call creates a new ApiService from the primary client.
        apiService = ServiceClients.getPrimaryClient().create(ApiService.class);
        videoCall=apiService.getLatestVideos();
        videoCall.enqueue(new LatestVideoCallback());
    }
    public class LatestVideoCallback implements Callback<FeedResponse> {
        public LatestVideoCallback() {
        }

        // Called with the server's response
        @Override
        public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
            // An HTTP error status has no body; it is handled as a failure.
            if (response.body() == null) {
                // The HttpException built from the response carries its HTTP status and message
                // into the toast.
                onFailure(call, new HttpException(response));
                return;
            }
            videos=response.body().getFeedList();
            Collections.shuffle(videos);
            for (int i=0;i<videos.size();i++){
                // Only the path of each item reaches the adapter; String.valueOf turns a null path
                // into "null".
                videoUrls.add(String.valueOf(videos.get(i).getPath()));
            }
            // The spinner is hidden here, or by the failure handler, which sets no adapter.
            progressBar.setVisibility(View.GONE);
            adapter=new VideoPlayerAdapter(Latest_video_Activity.this,videoUrls,viewPager);
            viewPager.setAdapter(adapter);
        }

        // Called when the request fails
        @Override
        public void onFailure(Call<FeedResponse> call, Throwable t) {
            // Concatenation always gives a non-null String; when the exception has no message, the
            // toast reads "null".
            String error="" + t.getMessage();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(Latest_video_Activity.this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_latest_video_);

        LinearLayout adView = findViewById(R.id.ad_view);
        BannerAdHelper bannerAdHelper = new BannerAdHelper(this, adView);
        viewPager=findViewById(R.id.video_recycle);
        progressBar=findViewById(R.id.progress_bar);
        // This must come after the view lookups, because the callback writes to both progressBar
        // and viewPager.
        loadVideos();
    }
}
