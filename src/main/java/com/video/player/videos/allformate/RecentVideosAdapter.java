/*
 * Binds each VideoItem2 of the given list to a recent_video_item row, showing its name, size and
 * time text and a Glide thumbnail read from the file path. A tap reaches playVideo through a
 * PlayClickListener that holds the row index. playVideo builds a VideoPlayerActivity intent that
 * carries the whole list and hands it to FullScreenAdHelper, so the player is never started here
 * directly.
 */
package com.video.player.videos.allformate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;
import com.video.player.videos.allformate.Videoplay.VideoPlayerActivity;

import java.util.ArrayList;

/**
 * Lists the recently played videos; tapping a row plays it through the ad flow.
 */
public class RecentVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps this list by reference, so row count and contents always reflect the
     * caller's list as it is at bind time.
     */
    public ArrayList<VideoItem2> videos;
    public Context context;
    public LayoutInflater inflater;

    public RecentVideosAdapter(ArrayList<VideoItem2> videos, Context context) {
        this.videos = videos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so onBindViewHolder is never called.
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot is needed because RecyclerView adds the row view itself;
        // attaching it here would add it twice.
        return new RecentViewHolder(this.inflater.inflate(R.layout.recent_video_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RecentViewHolder recentViewHolder = (RecentViewHolder) holder;
        recentViewHolder.nameView.setText(this.videos.get(i).getName());
        recentViewHolder.sizeView.setText(this.videos.get(i).getSize());
        recentViewHolder.timeView.setText(this.videos.get(i).getTime());

        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + this.videos.get(i).getPath())
                .apply(new RequestOptions().override(153, 160).centerCrop().dontAnimate().skipMemoryCache(true));
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(recentViewHolder.thumbnail);

        // A new listener captures the index at bind time. If the list changes without a rebind, a
        // tap plays whatever item now sits at that index.
        recentViewHolder.itemView.setOnClickListener(new PlayClickListener(i));
    }

    public class PlayClickListener implements View.OnClickListener {
        public final int pos;

        public PlayClickListener(int i) {
            this.pos = i;
        }

        @Override
        public void onClick(View view) {
            RecentVideosAdapter.this.playVideo(this.pos);
        }
    }

    /**
     * VideoPlayerActivity plays "path" first. Because "pathList" is absent it reads "pathsample"
     * as the VideoItem2 list, and "position" tells it where next and previous start.
     */
    public final void playVideo(int i) {
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        intent.putExtra("path", this.videos.get(i).getPath());
        intent.putExtra("position", i);
        intent.putExtra("pathsample", this.videos);
        intent.putExtra("vid", this.videos.get(i).getPath());
        // The context must be an Activity or this cast throws. Only FullScreenAdHelper receives
        // the intent, so any start of the player happens there.
        new FullScreenAdHelper((Activity) this.context, intent);
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView, sizeView, timeView;

        public RecentViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.image);
            this.nameView = view.findViewById(R.id.txt_video_name);
            this.sizeView = view.findViewById(R.id.txt_video_size);
            this.timeView = view.findViewById(R.id.txt_video_time);
        }
    }
}
