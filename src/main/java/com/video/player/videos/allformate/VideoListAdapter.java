/*
 * Binds a list of VideoItem3 entries to rows that show a name, a resolution, a size and a Glide
 * thumbnail, and handles each row's play, favourite, share, details and delete actions. Small
 * listener classes capture the row position at bind time and call back into playVideo,
 * showDetailsDialog or showDeleteDialog. The VideoItem3 getters are read with shifted meanings:
 * getId holds the file path and getPath the display name. buildVideoModel turns an entry into the
 * VideoItem2 stored in VideoDatabase's recent and favourite tables. The database field is set only
 * in onBindViewHolder, so every action assumes at least one row has been bound.
 */
package com.video.player.videos.allformate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.video.player.videos.allformate.Videoplay.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Assigned anew on every bind; the menu, delete and play code read it, so it is null until a
     * row has been bound.
     */
    public VideoDatabase database;
    /**
     * At most one of each dialog is kept, and opening a new one dismisses the one showing.
     */
    public Dialog detailsDialog;
    public Dialog deleteDialog;
    /**
     * The caller's own list, not a copy, so removals made here also change the caller's list.
     */
    public ArrayList<VideoItem3> videos;

    public VideoListAdapter(Context context, ArrayList<VideoItem3> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout and holder type, so the view type argument is ignored.
        return new VideoViewHolder(this.inflater.inflate(R.layout.folder_item_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        this.database = new VideoDatabase(this.context);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The name line takes getPath, the time line getResolution and the size line getDate, in
        // line with the shifted field meanings.
        videoViewHolder.nameText.setText(this.videos.get(i).getPath());
        videoViewHolder.timeText.setText(this.videos.get(i).getResolution());
        videoViewHolder.sizeText.setText(this.videos.get(i).getDate() + " Mb");
        // getId is treated as a local file path. The thumbnail is decoded at 153x160,
        // center-cropped and kept out of Glide's memory cache, so each bind loads it again.
        RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(this.context).load("file://" + this.videos.get(i).getId()).apply(new RequestOptions().override(153, 160).centerCrop().dontAnimate().skipMemoryCache(true));
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(videoViewHolder.thumbnail);
        // Listeners are rebuilt on each bind with the position i, so after notifyDataSetChanged
        // they point at the updated positions.
        videoViewHolder.moreButton.setOnClickListener(new MoreClickListener(i));
        videoViewHolder.thumbnail.setOnClickListener(new PlayClickListener(i));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Maps an entry to the VideoItem2 stored in recents and favourites, shifting fields: id and
     * path both take getId, name takes getPath, time takes getResolution, size takes getDate,
     * resolution takes getDuration and dateModified takes getSize. For example, an entry with
     * getId "/v/a.mp4" and getPath "a" yields path "/v/a.mp4" and name "a". The details dialog
     * reads these fields, so changing a mapping changes what it shows.
     */
    public final VideoItem2 buildVideoModel(int i) {
        VideoItem2 videoItem2 = new VideoItem2();
        videoItem2.setId(this.videos.get(i).getId());
        videoItem2.setTitle(this.videos.get(i).getTitle());
        videoItem2.setPath(this.videos.get(i).getId());
        videoItem2.setName(this.videos.get(i).getPath());
        videoItem2.setTime(this.videos.get(i).getResolution());
        videoItem2.setSize(this.videos.get(i).getDate());
        videoItem2.setResolution(this.videos.get(i).getDuration());
        videoItem2.setDateModified(this.videos.get(i).getSize());
        return videoItem2;
    }

    /**
     * Starts playback for the row whose position was captured at bind time.
     */
    public class PlayClickListener implements View.OnClickListener {


        public final int position;

        public PlayClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            playVideo(this.position);
        }
    }

    /**
     * Opens the row's popup menu from the home menu resource; each choice acts on the captured
     * position.
     */
    public class MoreClickListener implements View.OnClickListener {

        public final int position;

        public MoreClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            PopupMenu popupMenu = new PopupMenu(VideoListAdapter.this.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.home, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemListener());
            popupMenu.show();
        }

        public class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
            public MenuItemListener() {
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every branch returns false. Adding a favourite is skipped without a message when
                // an existing favourite has the same title ignoring case; for example, "Clip" and
                // "clip" count as the same.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.addtofavourite) {
                    for (int i = 0; i < VideoListAdapter.this.database.getFavouriteVideos().size(); i++) {
                        if (VideoListAdapter.this.database.getFavouriteVideos().get(i).getTitle().equalsIgnoreCase(VideoListAdapter.this.videos.get(MoreClickListener.this.position).getTitle())) {
                            return false;
                        }
                    }
                    VideoListAdapter.this.database.addFavouriteVideo(VideoListAdapter.this.buildVideoModel(MoreClickListener.this.position));
                    Toast.makeText(VideoListAdapter.this.context, "Added in favourite..!!", Toast.LENGTH_LONG).show();
                } else if (itemId != R.id.delete) {
                    if (itemId != R.id.details) {
                        if (itemId == R.id.play) {
                            VideoListAdapter.this.playVideo(MoreClickListener.this.position);
                        } else if (itemId == R.id.share) {
                            // Shares the file at getId through a FileProvider with a fixed
                            // authority. That authority must match a provider declared for the app
                            // and the file must lie inside its configured paths, or getUriForFile
                            // throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(VideoListAdapter.this.context, "com.video.player.hdsax.allformate.provider", new File(VideoListAdapter.this.videos.get(MoreClickListener.this.position).getId()));
                            Intent intent = new Intent("android.intent.action.SEND");
                            // The MIME type is always video/mp4, whatever the file's real format.
                            intent.setType("video/mp4");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            VideoListAdapter.this.context.startActivity(Intent.createChooser(intent, "Choose Option"));
                        }
                    } else {
                        VideoListAdapter.this.showDetailsDialog(MoreClickListener.this.position);
                        return false;
                    }
                } else {
                    VideoListAdapter.this.showDeleteDialog(MoreClickListener.this.position);
                    return false;
                }
                return false;
            }

        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView sizeText;
        public ImageView moreButton;
        public ImageView thumbnail;

        VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imgpick);
            this.nameText = view.findViewById(R.id.txt_videoname);
            this.timeText = view.findViewById(R.id.txt_videotime);
            this.sizeText = view.findViewById(R.id.txt_videosize);
            this.moreButton = view.findViewById(R.id.img_more);
        }
    }

    /**
     * Adds the video to recents unless a recent entry has the same title (case-insensitive), then
     * starts the player at that position.
     */
    public final void playVideo(int position) {
        // Each pass calls getRecentVideos() and builds a new model for its title. When recents are
        // empty, found stays false and the entry is added.
        boolean found;
        int i = 0;
        while (true) {
            if (i >= this.database.getRecentVideos().size()) {
                found = false;
                break;
            } else if (this.database.getRecentVideos().get(i).getTitle().equalsIgnoreCase(buildVideoModel(position).getTitle())) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (!found) {
            this.database.addRecentVideo(buildVideoModel(position));
        }
        // Copies all seven fields of every entry in the list into a map keyed by the VideoKeys
        // names and appends each map to the shared static VideoKeys.playlist.
        for (int j = 0; j < this.videos.size(); j++) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put(VideoKeys.keyId, this.videos.get(j).getId());
            entry.put(VideoKeys.keyDuration, this.videos.get(j).getDuration());
            entry.put(VideoKeys.keySize, this.videos.get(j).getSize());
            entry.put(VideoKeys.keyPath, this.videos.get(j).getPath());
            entry.put(VideoKeys.keyResolution, this.videos.get(j).getResolution());
            entry.put(VideoKeys.keyDate, this.videos.get(j).getDate());
            entry.put(VideoKeys.keyTitle, this.videos.get(j).getTitle());
            VideoKeys.playlist.add(entry);
        }
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        // "path" and "vid" both carry getId, the file path. "pathVideo" passes the whole ArrayList
        // as a Serializable, so its VideoItem3 elements must also serialize when the intent is
        // sent.
        intent.putExtra("path", this.videos.get(position).getId());
        intent.putExtra("position", position);
        intent.putExtra("pathVideo", this.videos);
        intent.putExtra("vid", this.videos.get(position).getId());
        this.context.startActivity(intent);
    }

    /**
     * Shows the entry's display name (getPath), sends OK to DeleteClickListener and Cancel to
     * CancelDeleteListener, and lets the back key close the dialog.
     */
    public final void showDeleteDialog(int i) {
        // A dialog that exists but is not showing is simply replaced.
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            this.deleteDialog.dismiss();
            this.deleteDialog = null;
        }
        this.deleteDialog = new Dialog(this.context, R.style.Transparent);
        this.deleteDialog.setContentView(R.layout.deletedialog);
        this.deleteDialog.setCancelable(true);
        ((TextView) this.deleteDialog.findViewById(R.id.txt_videoname)).setText(this.videos.get(i).getPath());
        this.deleteDialog.findViewById(R.id.okbtn).setOnClickListener(new DeleteClickListener(i));
        this.deleteDialog.findViewById(R.id.cancel).setOnClickListener(new CancelDeleteListener());
        this.deleteDialog.show();
    }

    public class DeleteClickListener implements View.OnClickListener {
        public final int position;

        public DeleteClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            // The row is removed only when the file existed and was deleted. Matching-title
            // entries in recents and favourites are removed first. If the deletion fails, the
            // dialog just closes and the list stays as it was.
            boolean found = false;
            // requireNonNull throws NullPointerException for a null getId before the dialog is
            // dismissed.
            File file = new File(Objects.requireNonNull(VideoListAdapter.this.videos.get(this.position).getId()));
            if (file.exists() && file.delete()) {
                int i = 0;
                while (true) {
                    if (i >= VideoListAdapter.this.database.getRecentVideos().size()) {
                        break;
                    } else if (VideoListAdapter.this.database.getRecentVideos().get(i).getTitle().equalsIgnoreCase(VideoListAdapter.this.videos.get(this.position).getTitle())) {
                        found = true;
                        break;
                    } else {
                        i++;
                    }
                }
                // removeRecentVideo is passed the title, and the scan above first confirms that a
                // case-insensitive match exists.
                if (found) {
                    VideoListAdapter.this.database.removeRecentVideo(VideoListAdapter.this.videos.get(this.position).getTitle());
                }
                boolean isFavourite = false;
                for (int j = 0; j < VideoListAdapter.this.database.getFavouriteVideos().size(); j++) {
                    if (VideoListAdapter.this.database.getFavouriteVideos().get(j).getTitle().equalsIgnoreCase(VideoListAdapter.this.videos.get(this.position).getTitle())) {
                        isFavourite = true;
                        break;
                    }
                }
                if (isFavourite) {
                    VideoListAdapter.this.database.removeFavouriteVideo(VideoListAdapter.this.videos.get(this.position).getTitle());
                }
                // Removing by index shifts later entries down one place; notifyDataSetChanged
                // rebinds every row so the listeners get the new positions.
                VideoListAdapter.this.videos.remove(this.position);
                VideoListAdapter.this.notifyDataSetChanged();
            }
            // Runs whether or not the file was deleted.
            VideoListAdapter.this.deleteDialog.dismiss();
        }
    }

    public class CancelDeleteListener implements View.OnClickListener {
        public CancelDeleteListener() {
        }

        @Override
        public void onClick(View view) {
            VideoListAdapter.this.deleteDialog.dismiss();
        }
    }

    /**
     * Each line is filled from a freshly built model, so the labels show the shifted fields.
     * "Time" shows getResolution, "Size" shows getDate followed by "MB", "Resolution" shows
     * getDuration and "Date Modified" shows getSize.
     */
    public final void showDetailsDialog(int i) {
        if (this.detailsDialog != null && this.detailsDialog.isShowing()) {
            this.detailsDialog.dismiss();
            this.detailsDialog = null;
        }
        this.detailsDialog = new Dialog(this.context, R.style.Transparent);
        this.detailsDialog.setContentView(R.layout.details);
        this.detailsDialog.setCancelable(true);
        ((TextView) this.detailsDialog.findViewById(R.id.videoname)).setText("Name: " + buildVideoModel(i).getName());
        ((TextView) this.detailsDialog.findViewById(R.id.videopath)).setText("Path: " + buildVideoModel(i).getPath());
        ((TextView) this.detailsDialog.findViewById(R.id.videotime)).setText("Time: " + buildVideoModel(i).getTime());
        ((TextView) this.detailsDialog.findViewById(R.id.videosize)).setText("Size: " + buildVideoModel(i).getSize() + "MB");
        ((TextView) this.detailsDialog.findViewById(R.id.videodatemodified)).setText("Date Modified : " + buildVideoModel(i).getDateModified());
        ((TextView) this.detailsDialog.findViewById(R.id.videoresolution)).setText("Resolution: " + buildVideoModel(i).getResolution());
        this.detailsDialog.findViewById(R.id.img_ok).setOnClickListener(new DetailsOkListener());
        this.detailsDialog.show();
    }

    public class DetailsOkListener implements View.OnClickListener {
        public DetailsOkListener() {
        }

        @Override
        public void onClick(View view) {
            VideoListAdapter.this.detailsDialog.dismiss();
        }
    }
}
