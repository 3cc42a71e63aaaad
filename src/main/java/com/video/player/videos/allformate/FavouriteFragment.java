/*
 * Shows the stored favourite videos in a vertical list, with a BannerAdLoader attached to the
 * ad_view layout. onCreateView builds the view and an empty list but sets no adapter. Each
 * onResume clears that list and calls loadFavourites, which copies the favourites from
 * VideoDatabase into it and gives the same list object to a new VideoAdapter. Because the adapter
 * works on this list, rows it removes also vanish here until the next resume rebuilds the list.
 */
package com.video.player.videos.allformate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.hdsax.allformate.ads.BannerAdLoader;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {
    public ArrayList<VideoItem2> videos;
    public View rootView;

    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public VideoDatabase favouriteDb;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_fevourite, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view);
        LinearLayout admobLayout = rootView.findViewById(R.id.ad_view);
        new BannerAdLoader(getActivity(), admobLayout);
        // The list starts empty; rows only arrive when onResume runs loadFavourites.
        this.videos = new ArrayList<>();
        this.videos.clear();
        // The layout manager is set here, but the adapter is only set in loadFavourites.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return this.rootView;
    }

    public final void loadFavourites() {
        // A new database helper is made on each load, and each favourite's id, name, path, time
        // and size are copied into a fresh VideoItem2.
        this.favouriteDb = new VideoDatabase(getContext());
        // A null or empty result skips copying, which leaves the list as onResume cleared it.
        if (!(this.favouriteDb.getFavouriteVideos() == null || this.favouriteDb.getFavouriteVideos().size() <= 0)) {
            for (int i = 0; i < this.favouriteDb.getFavouriteVideos().size(); i++) {
                VideoItem2 videoItem2 = new VideoItem2();
                videoItem2.setId(this.favouriteDb.getFavouriteVideos().get(i).getId());
                videoItem2.setName(this.favouriteDb.getFavouriteVideos().get(i).getName());
                videoItem2.setPath(this.favouriteDb.getFavouriteVideos().get(i).getPath());
                videoItem2.setTime(this.favouriteDb.getFavouriteVideos().get(i).getTime());
                videoItem2.setSize(this.favouriteDb.getFavouriteVideos().get(i).getSize());
                this.videos.add(videoItem2);
            }
        }
        // With no favourites and no earlier adapter, no adapter is set; an earlier adapter is
        // replaced so rows removed since then disappear.
        if (this.videos.size() > 0 || this.adapter != null) {
            this.adapter = new VideoAdapter(this.videos, getContext());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops each resume from appending a second copy of every favourite.
        this.videos.clear();
        loadFavourites();
    }
}
