/*
 * Shows a full-screen, swipeable pager of popular videos fetched from the primary API client.
 * onCreate removes the title bar, goes full screen, sets the layout, loads a banner ad, finds the
 * pager and spinner, and then calls loadVideos. That method queues the request, and its callback
 * shuffles the returned VideoItem list, appends each item's path to videoUrls and sets a new
 * VideoPlayerAdapter on the pager. On failure the callback hides the spinner and shows the error
 * in a toast.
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

public class Popular_Video_Activity extends AppCompatActivity {
    /**
     * Each successful response replaces this with its feed list, and the shuffle then reorders
     * that list in place.
     */
    public List<VideoItem> videos;
    /**
     * Created in the constructor and passed to the adapter; the success callback only appends to
     * it.
     */
    public ArrayList<String> videoUrls;
    public ProgressBar progressBar;
    public ViewPager2 viewPager;
    public VideoPlayerAdapter adapter;
    public Call<FeedResponse> videoCall;
        public ApiService apiService;

    public Popular_Video_Activity() {
        this.videoUrls = new ArrayList<>();
    }
    public void loadVideos() {

        // A new ApiService is created from the primary client on each call.
        apiService = ServiceClients.getPrimaryClient().create(ApiService.class);

            videoCall=apiService.getPopularVideos();


        videoCall.enqueue(new PopularVideoCallback());
    }
    public class PopularVideoCallback implements Callback<FeedResponse> {
        public PopularVideoCallback() {
        }

        // Called with the server's response
        @Override
        public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
            // An HTTP error status has no body; it is handled as a failure.
            if (response.body() == null) {
                // Passing an HttpException built from the response sends the HTTP status text to
                // the failure toast.
                onFailure(call, new HttpException(response));
                return;
            }
            videos=response.body().getFeedList();
           Collections.shuffle(videos);
            for (int i=0;i<videos.size();i++){

               // The adapter receives only each item's path, as text; a null path becomes "null".
               videoUrls.add(String.valueOf(videos.get(i).getPath()));

            }
                // The spinner is hidden here, or by the failure handler, which sets no adapter.
                progressBar.setVisibility(View.GONE);
                adapter=new VideoPlayerAdapter(Popular_Video_Activity.this,videoUrls,viewPager);
                viewPager.setAdapter(adapter);

        }

        // Called when the request fails
        @Override
        public void onFailure(Call<FeedResponse> call, Throwable t) {
                // Concatenation yields a non-null String even when the throwable has no message.
                String error="" + t.getMessage();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Popular_Video_Activity.this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_popular__video_);


        LinearLayout adView = findViewById(R.id.ad_view);
        BannerAdLoader bannerAdLoader = new BannerAdLoader(this, adView);

        // This layout's pager id is view_pager, and the callback uses this reference to set the
        // adapter.
        viewPager=findViewById(R.id.view_pager);
        progressBar=findViewById(R.id.progress_bar);
        // This runs last because both callback methods use progressBar, and the success path also
        // uses viewPager.
        loadVideos();
    }
}
