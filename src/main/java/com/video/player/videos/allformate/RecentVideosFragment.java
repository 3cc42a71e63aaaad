/*
 * Fills a vertical RecyclerView with VideoItem2 copies of VideoDatabase's recent entries.
 * onCreateView inflates the view, creates the videos list and sets the layout manager. onResume
 * then empties that list and calls loadVideos, which opens a new VideoDatabase, copies seven
 * fields from each recent entry and attaches a fresh RecentVideosAdapter. onCreateView must run
 * before onResume, because videos and recyclerView are created there and onResume uses them
 * without a null check.
 */
package com.video.player.videos.allformate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists recent videos from the database. The list is rebuilt every time onResume() runs.
 */
public class RecentVideosFragment extends Fragment {
    public RecentVideosAdapter adapter;
    public VideoDatabase database;
    public ArrayList<VideoItem2> videos;
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(com.video.player.videos.allformate.R.layout.fragment_recent, viewGroup, false);
        this.recyclerView = rootView.findViewById(R.id.recyclerview);
        this.videos = new ArrayList<>();
        this.videos.clear();
        this.layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        return this.rootView;
    }

    /**
     * getRecentVideos() is called again for the size check, for every field and for every index.
     * Its result must keep the same size and order across those calls for index i to stay valid.
     */
    public final void loadVideos() {
        this.database = new VideoDatabase(getContext());
        // A null or empty result copies nothing and leaves videos empty.
        if (!(this.database.getRecentVideos() == null || this.database.getRecentVideos().size() <= 0)) {
            for (int i = 0; i < this.database.getRecentVideos().size(); i++) {
                VideoItem2 videoItem2 = new VideoItem2();
                videoItem2.setTitle(this.database.getRecentVideos().get(i).getTitle());
                videoItem2.setName(this.database.getRecentVideos().get(i).getName());
                videoItem2.setPath(this.database.getRecentVideos().get(i).getPath());
                videoItem2.setTime(this.database.getRecentVideos().get(i).getTime());
                videoItem2.setSize(this.database.getRecentVideos().get(i).getSize());
                videoItem2.setDateModified(this.database.getRecentVideos().get(i).getDateModified());
                videoItem2.setResolution(this.database.getRecentVideos().get(i).getResolution());
                this.videos.add(videoItem2);
            }
        }
        // A new adapter is attached when there is at least one entry or an earlier adapter, so
        // entries removed since then disappear.
        if (this.videos.size() > 0 || this.adapter != null) {
            this.adapter = new RecentVideosAdapter(this.videos,getActivity());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before reloading keeps entries from doubling each time the fragment resumes;
        // for example, three recents would otherwise show as six on the second resume.
        videos.clear();
        loadVideos();
    }
}
