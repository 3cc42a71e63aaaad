package com.video.player.videos.allformate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.hdsax.allformate.activity.FirstActivity;
import com.video.player.hdsax.allformate.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Launcher: loads the ad config and the media list from the config server, then opens
 * FirstActivity. On failure it stays here and shows the error, since the ad code needs adConfig.
 */
public class SplashActivity extends AppCompatActivity {
    public static AdConfig adConfig;

    public ApiService apiService;
    public Call<AdConfig> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        apiService = ServiceClients.getPrimaryClient().create(ApiService.class);
        call = apiService.getConfig();
        call.enqueue(new ConfigCallback());
    }

    public class ConfigCallback implements Callback<AdConfig> {
        @Override
        public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
            // An HTTP error status has no body; it is handled as a failure.
            if (response.body() == null) {
                onFailure(call, new HttpException(response));
                return;
            }
            adConfig = response.body();
            for (AdConfig.Media media : adConfig.getMedia()) {
                // MediaItem keeps only mediaId, which the local interstitial loads as its image.
                SessionData.videos.add(new MediaItem(media.url, media.author, media.id, media.img, media.img, media.subTitle, media.title));
            }
            startActivity(new Intent(SplashActivity.this, FirstActivity.class));
            finish();
        }

        @Override
        public void onFailure(Call<AdConfig> call, Throwable t) {
            String error = "" + t.getMessage();
            findViewById(R.id.splash_progress).setVisibility(View.GONE);
            Toast.makeText(SplashActivity.this, error, Toast.LENGTH_LONG).show();
        }
    }
}
