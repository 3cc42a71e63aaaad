/*
 * Builds two Retrofit clients with Gson conversion, one for each base URL taken from VideoKeys.
 * Each client is created on its first request and reused after that.
 */
package com.video.player.videos.allformate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceClients {
    /**
     * Both URLs are read when the class loads, so later changes to the VideoKeys fields do not
     * reach these copies.
     */
    public static final String primaryUrl = VideoKeys.primaryBaseUrl;
    public static final String secondaryUrl = VideoKeys.secondaryBaseUrl;
    public static Retrofit primaryClient;
    public static Retrofit secondaryClient;

    public static Retrofit getSecondaryClient() {
        if (secondaryClient == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends in
            // "/".
            builder.baseUrl(secondaryUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            secondaryClient = builder.build();
        }
        return secondaryClient;
    }

    public static Retrofit getPrimaryClient() {
        if (primaryClient == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(primaryUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            primaryClient = builder.build();
        }
        return primaryClient;
    }
}
