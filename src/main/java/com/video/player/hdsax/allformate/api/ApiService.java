package com.video.player.hdsax.allformate.api;

import com.video.player.videos.allformate.AdConfig;
import com.video.player.videos.allformate.FeedResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The feed and config requests. Paths are relative to the client's base URL; the girls feed is
 * asked of the secondary client.
 */
public interface ApiService {
    @GET("config.json")
    Call<AdConfig> getConfig();

    @GET("funny.json")
    Call<FeedResponse> getFeed();

    @GET("girls.json")
    Call<FeedResponse> getGirlsVideos();

    @GET("latest.json")
    Call<FeedResponse> getLatestVideos();

    @GET("popular.json")
    Call<FeedResponse> getPopularVideos();
}
