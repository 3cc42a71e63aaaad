/*
 * Shows VideoItem2 rows with a thumbnail, name, size and time, plus a visible fav_icon that
 * removes the row. Removing deletes the video's id through VideoDatabase and removes the item from
 * the list passed in, which the caller still shares. Tapping the row runs playVideo, which stores
 * the video in the database if its id is absent and appends every row as a key/value map to the
 * static VideoKeys.videoMaps. It then builds a VideoPlayerActivity intent and hands it to
 * FullScreenAdHelper.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.video.player.videos.allformate.Videoplay.VideoPlayerActivity;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public VideoDatabase favouriteDb;
    public ArrayList<VideoItem2> videos;

    public VideoAdapter(ArrayList<VideoItem2> videos, Context context) {
        this.videos = videos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Each adapter makes its own VideoDatabase, which the remove and play actions use.
        this.favouriteDb = new VideoDatabase(context);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.NameT.setText(this.videos.get(i).getName());
        videoViewHolder.SizeT.setText(this.videos.get(i).getSize());
        videoViewHolder.TimeT.setText(this.videos.get(i).getTime());

        // Glide loads the thumbnail from the local file URI at a 153 by 160 size, centre-cropped
        // and kept out of the memory cache.
        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + this.videos.get(i).getPath())
                .apply(new RequestOptions().override(153, 160).centerCrop().dontAnimate().skipMemoryCache(true));
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(videoViewHolder.thumbnail);

        // Both listeners store the position from this bind.
        videoViewHolder.fav_icon.setOnClickListener(new RemoveClickListener(i));
        videoViewHolder.Linear_info.setOnClickListener(new PlayClickListener(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(this, this.inflater.inflate(R.layout.video_list, viewGroup, false));
    }

    public class PlayClickListener implements View.OnClickListener {
        public final int pos;

        public PlayClickListener(int i) {
            this.pos = i;
        }

        @Override
        public void onClick(View view) {
            VideoAdapter.this.playVideo(this.pos);
        }
    }

    public class RemoveClickListener implements View.OnClickListener {
        public final int pos;

        public RemoveClickListener(int i) {
            this.pos = i;
        }

        @Override
        public void onClick(View view) {
            VideoAdapter.this.favouriteDb.deleteFavouriteVideo(VideoAdapter.this.videos.get(this.pos).getId());
            VideoAdapter.this.videos.remove(this.pos);
            // A full rebind lets rows after the removed one pick up their shifted positions; for
            // example, removing position 1 of 3 makes the old position 2 row bind again as 1.
            VideoAdapter.this.notifyDataSetChanged();
        }
    }

    public final void playVideo(int i) {
        boolean found = false;
        int favIndex = 0;
        // Searches the stored favourites for an id equal to this row's, ignoring case, and stops
        // at the first match or after the last entry.
        while (true) {
            if (favIndex >= this.favouriteDb.getFavouriteVideos().size()) {
                break;
            } else if (this.favouriteDb.getFavouriteVideos().get(favIndex).getId().equalsIgnoreCase(buildVideoInfo(i).getId())) {
                found = true;
                break;
            } else {
                favIndex++;
            }
        }
        // Only a video with no matching id is added, so repeated plays do not store duplicates.
        if (!found) {
            this.favouriteDb.addFavouriteVideo(buildVideoInfo(i));
        }

        int row = 0;
        // Every row, not just the tapped one, is appended to the shared VideoKeys.videoMaps as a
        // map keyed by VideoKeys names.
        while (row < this.videos.size()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(VideoKeys.PATH, this.videos.get(row).getPath());
            hashMap.put(VideoKeys.RESOLUTION, this.videos.get(row).getResolution());
            hashMap.put(VideoKeys.DATE_MODIFIED, this.videos.get(row).getDateModified());
            hashMap.put(VideoKeys.NAME, this.videos.get(row).getName());
            hashMap.put(VideoKeys.TIME, this.videos.get(row).getTime());
            hashMap.put(VideoKeys.SIZE, this.videos.get(row).getSize());
            hashMap.put(VideoKeys.ID, this.videos.get(row).getId());
            VideoKeys.videoMaps.add(hashMap);
            row++;
        }
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        // The tapped row's path goes out as both "path" and "vid", with its index as "position"
        // and the whole list as "pathsample".
        intent.putExtra("path", this.videos.get(i).getPath());
        intent.putExtra("position", i);
        intent.putExtra("pathsample", this.videos);
        intent.putExtra("vid", this.videos.get(i).getPath());
        new FullScreenAdHelper((Activity) this.context, intent);
    }

    /**
     * Copies only the id, path, name, time and size; resolution and date modified are left unset.
     */
    public final VideoItem2 buildVideoInfo(int i) {
        VideoItem2 videoItem2 = new VideoItem2();
        videoItem2.setId(this.videos.get(i).getId());
        videoItem2.setPath(this.videos.get(i).getPath());
        videoItem2.setName(this.videos.get(i).getName());
        videoItem2.setTime(this.videos.get(i).getTime());
        videoItem2.setSize(this.videos.get(i).getSize());
        return videoItem2;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView fav_icon;
        public RelativeLayout Linear_info;
        public ImageView image_optio;
        public TextView NameT, SizeT, TimeT;
        public ImageView thumbnail;


        public VideoViewHolder(VideoAdapter videoAdapter, View view) {
            super(view);

            this.Linear_info = view.findViewById(R.id.constraintLayout);
            this.thumbnail =  view.findViewById(R.id.image);
            this.NameT =  view.findViewById(R.id.txt_video_name);
            this.SizeT =  view.findViewById(R.id.txt_video_size);
            this.TimeT =  view.findViewById(R.id.txt_video_time);
            this.fav_icon =  view.findViewById(R.id.fav_icon);
            this.image_optio =  view.findViewById(R.id.menuitem);
            // In this adapter each row shows the remove icon and hides the menu item.
            this.fav_icon.setVisibility(View.VISIBLE);
            this.image_optio.setVisibility(View.GONE);
        }
    }
}
