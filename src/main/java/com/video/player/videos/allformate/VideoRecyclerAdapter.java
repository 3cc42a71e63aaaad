/*
 * RecyclerView adapter that mixes banner-ad rows with video rows backed by videoList. Video rows
 * offer the same popup actions as the list adapter: favourite, delete, details, play and share.
 * onCreateViewHolder picks the holder from the view type. onBindViewHolder converts an adapter
 * position to a list index and attaches listeners that carry that index into showPopupMenu,
 * onPopupItemClick and play. Because the database field is assigned while binding, the menu and
 * play paths depend on a video row having been bound first.
 */
package com.video.player.videos.allformate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videos.allformate.Videoplay.VideoPlayerActivity;
import com.video.player.hdsax.allformate.ads.BannerAdLoader;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter where every position divisible by 3 is an ad row. The other rows show
 * videoList in order, two entries after each ad row.
 */
public class VideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not set in the constructor; a new instance is assigned on every video-row bind, so it is
     * null until the first one.
     */
    public VideoDatabase database;
    public Dialog deleteDialog;
    public Dialog detailsDialog;
    public LayoutInflater inflater;
    /**
     * Backing rows; every index held by a listener refers to this list.
     */
    public ArrayList<HashMap<String, String>> videoList;
    public Context context;
    /**
     * Each ad holder starts a BannerAdLoader on its container as soon as it is created; context
     * must be an Activity for the cast.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdViewHolder(VideoRecyclerAdapter adapter, View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_view);
            new BannerAdLoader((Activity) VideoRecyclerAdapter.this.context, adContainer);
        }
    }

    /**
     * Looks up the row's views once per holder, so rebinding only sets text, image and listeners.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(VideoRecyclerAdapter adapter, View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.txt_video_name);
            timeView = itemView.findViewById(R.id.txt_video_time);
            sizeView = itemView.findViewById(R.id.txt_video_size);
            menuButton = itemView.findViewById(R.id.menuitem);
            itemLayout = itemView.findViewById(R.id.constraintLayout);
        }

        public TextView nameView;
        public ImageView thumbnail;
        public TextView timeView;
        public TextView sizeView;
        public ImageView menuButton;
        public RelativeLayout itemLayout;

    }



    public VideoRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> videoList, Fragment fragment) {
        this.context = context;
        this.videoList = videoList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // Adds one ad slot for every two entries, rounded up. With 4 entries that is 4 + 2 = 6
        // rows, with ads at 0 and 3. With 5 entries it is 5 + 3 = 8 rows, with ads at 0, 3 and 6
        // and row 7 showing entry 4.
        if (this.videoList.size() > 0) {
            return this.videoList.size() + (this.videoList.size() + 1) / 2;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position2) {
        // View type 0 is an ad row, used for every third position.
        return position2 % 3;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position2) {

        // Ad rows get no binding; their content comes from BannerAdLoader when the holder is
        // created.
        if (getItemViewType(position2) != 0) {
            // Rows 1, 2, 4, 5, 7... show entries 0, 1, 2, 3, 4...
            position2 = position2 - position2 / 3 - 1;
            // Each bind creates a new VideoDatabase, and that instance is the one the menu, delete
            // and play code use.
            database=new VideoDatabase(context);
            VideoViewHolder vHolder = (VideoViewHolder) holder;
            vHolder.nameView.setText(this.videoList.get(position2).get(VideoKeys.KEY_NAME));
            // Shows the stored size string with " MB" appended.
            vHolder.sizeView.setText("" + this.videoList.get(position2).get(VideoKeys.KEY_SIZE)+" MB");
            vHolder.timeView.setText(this.videoList.get(position2).get(VideoKeys.KEY_TIME));

            Glide.with(context)
                    .load(this.videoList.get(position2).get(VideoKeys.KEY_PATH))
                    .into(vHolder.thumbnail);

            // Both listeners keep the list index computed above, not the adapter position.
            vHolder.menuButton.setOnClickListener(new MenuOpenListener(position2));

            vHolder.itemLayout.setOnClickListener(new PlayListener(position2));
        }
    }

    /**
     * View type 0 builds the ad row from video_list_ad; types 1 and 2 both use the video row
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentGroup, int viewType) {
        if (viewType == 0) {
            return new AdViewHolder(this, LayoutInflater.from(parentGroup.getContext())
                    .inflate(R.layout.video_list_ad, parentGroup, false));
        }

        return new VideoViewHolder(this,
                this.inflater.inflate(R.layout.video_list, parentGroup, false));
    }
    public class MenuOpenListener implements View.OnClickListener {
        public final int position;

        public MenuOpenListener(int position2) {
            this.position = position2;
        }

        public void onClick(View v) {
            VideoRecyclerAdapter.this.showPopupMenu(this.position, v);
        }
    }
    public class PlayListener implements View.OnClickListener {
        public final int position;

        public PlayListener(int position2) {
            this.position = position2;
        }

        public void onClick(View v) {
            VideoRecyclerAdapter.this.play(this.position);
        }
    }
    /**
     * The popup is anchored to the tapped view and sends the chosen item, with the captured index,
     * to onPopupItemClick.
     */
    public void showPopupMenu(final int position2, View anchorView) {
        PopupMenu popupMenu = new PopupMenu(this.context, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.home, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                return VideoRecyclerAdapter.this.onPopupItemClick(position2, item);
            }
        });
        popupMenu.show();
    }

    /**
     * Returns false on every branch, including the default for unknown ids.
     */
    public boolean onPopupItemClick(int position2, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addtofavourite:
                addToFavourites(position2);
                return false;
            case R.id.delete:
                showDeleteDialog(position2);
                return false;
            case R.id.details:
                showDetailsDialog(position2);
                return false;
            case R.id.play:
                play(position2);
                return false;
            case R.id.share:
                // Builds a content URI under the app's FileProvider authority; getUriForFile
                // throws IllegalArgumentException for paths outside the provider's configured
                // roots.
                Uri videoUri = FileProvider
                        .getUriForFile(this.context, "com.video.player.hdsax.allformate.provider", new File(this.videoList.get(position2).get(VideoKeys.KEY_PATH)));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // Always video/mp4, whatever the file's format.
                shareIntent.setType("video/mp4");
                shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
                this.context.startActivity(Intent.createChooser(shareIntent, "Choose Option"));
                return false;
            default:
                return false;
        }
    }

    /**
     * A null Integer marks "not found". A case-insensitive id match shows "Already in favourite"
     * instead of adding a duplicate.
     */
    public void addToFavourites(int position2) {
        Integer flag = null;
        for (int i = 0; i < this.database.getFavouriteVideos().size(); i++) {
            if (this.database.getFavouriteVideos().get(i).getId().equalsIgnoreCase(this.videoList.get(position2).get(VideoKeys.KEY_ID))) {
                flag = Integer.valueOf(1);
                break;
            }
        }
        if (flag == null) {
            this.database.addFavouriteVideo(createItem(position2));
            Toast.makeText(this.context, "Added in favourite..!!", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.context, "Already in favourite..!!", Toast.LENGTH_LONG).show();
    }

    /**
     * A delete dialog that is still showing is dismissed first; the confirm listener keeps this
     * index.
     */
    public final void showDeleteDialog(final int position2) {
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            this.deleteDialog.dismiss();
            this.deleteDialog = null;
        }
        this.deleteDialog = new Dialog(this.context, R.style.Transparent);
        this.deleteDialog.setContentView(R.layout.deletedialog);
        this.deleteDialog.setCancelable(true);
        ((TextView) this.deleteDialog.findViewById(R.id.txt_videoname)).setText(this.videoList.get(position2).get(VideoKeys.KEY_NAME));
        this.deleteDialog.findViewById(R.id.okbtn).setOnClickListener(new DeleteConfirmListener(position2));
        this.deleteDialog.findViewById(R.id.cancel).setOnClickListener(new DeleteCancelListener());
        this.deleteDialog.show();
    }

    public class DeleteConfirmListener implements View.OnClickListener {
        public final int position;

        public DeleteConfirmListener(int position2) {
            this.position = position2;
        }

        /**
         * The cleanup runs only when the file existed and File.delete returned true; the dialog
         * closes in both cases.
         */
        public void onClick(View v) {
            File file = new File(VideoRecyclerAdapter.this.videoList.get(this.position).get(VideoKeys.KEY_PATH));
            if (file.exists() && file.delete()) {

                boolean flag=false;
                // Case-insensitive id lookups remove the video from recents and then from
                // favourites, only where it is present; database is the instance assigned by the
                // latest bind.
                for(int i=0;i<database.getRecentVideos().size();i++){
                    String id=database.getRecentVideos().get(i).getId();
                    if(id.equalsIgnoreCase(videoList.get(position).get(VideoKeys.KEY_ID))){
                        flag=true;
                        break;
                    }

                }
                if(flag) {
                    database.deleteRecentVideo(videoList.get(position).get(VideoKeys.KEY_ID));
                }


                boolean fav=false;
                for(int i=0;i<database.getFavouriteVideos().size();i++){
                    String id=database.getFavouriteVideos().get(i).getId();
                    if(id.equalsIgnoreCase(videoList.get(position).get(VideoKeys.KEY_ID))){
                        fav=true;
                        break;
                    }

                }
                if(fav) {
                    database.deleteFavouriteVideo(videoList.get(position).get(VideoKeys.KEY_ID));
                }



                // Removal shifts later entries down; the full rebind maps every row to its entry
                // again.
                videoList.remove(position);
                notifyDataSetChanged();


                // onListChanged has an empty body, so nothing more happens after the refresh.
                onListChanged();
            }
            VideoRecyclerAdapter.this.deleteDialog.dismiss();
        }
    }
    public final void onListChanged() {

    }

    public class DeleteCancelListener implements View.OnClickListener {
        public DeleteCancelListener() {
        }

        public void onClick(View v) {
            VideoRecyclerAdapter.this.deleteDialog.dismiss();
        }
    }
    public class DetailsOkListener implements View.OnClickListener {
        public DetailsOkListener() {
        }

        public void onClick(View v) {
            VideoRecyclerAdapter.this.detailsDialog.dismiss();
        }
    }

    /**
     * Closes a details dialog that is still showing, then fills six labels from fresh createItem
     * copies; size gets "MB" with no space, unlike the row's " MB".
     */
    public final void showDetailsDialog(int position2) {
        if (this.detailsDialog != null && this.detailsDialog.isShowing()) {
            this.detailsDialog.dismiss();
            this.detailsDialog = null;
        }
        this.detailsDialog = new Dialog(this.context, R.style.Transparent);
        this.detailsDialog.setContentView(R.layout.details);
        this.detailsDialog.setCancelable(true);
        TextView videoName = this.detailsDialog.findViewById(R.id.videoname);
        TextView videoPath = this.detailsDialog.findViewById(R.id.videopath);
        TextView videoTime = this.detailsDialog.findViewById(R.id.videotime);
        TextView videoSize = this.detailsDialog.findViewById(R.id.videosize);
        TextView videoDate = this.detailsDialog.findViewById(R.id.videodatemodified);
        TextView videoResolution = this.detailsDialog.findViewById(R.id.videoresolution);
        videoName.setText("Name: " + createItem(position2).getName());
        videoPath.setText("Path: " + createItem(position2).getPath());
        videoTime.setText("Time: " + createItem(position2).getTime());
        videoSize.setText("Size: " + createItem(position2).getSize() + "MB");
        String date = createItem(position2).getDateModified();
        videoDate.setText("Date Modified : " + date);
        videoResolution.setText("Resolution: " + createItem(position2).getResolution());
        this.detailsDialog.findViewById(R.id.img_ok).setOnClickListener(new DetailsOkListener());
        this.detailsDialog.show();
    }
    /**
     * Copies the map at this index into a new VideoItem2, with title set to the same value as
     * name; keys missing from the map leave their fields null.
     */
    public final VideoItem2 createItem(int position2) {
        VideoItem2 item = new VideoItem2();
        item.setId(this.videoList.get(position2).get(VideoKeys.KEY_ID));
        item.setPath(this.videoList.get(position2).get(VideoKeys.KEY_PATH));
        item.setName(this.videoList.get(position2).get(VideoKeys.KEY_NAME));
        item.setTitle(this.videoList.get(position2).get(VideoKeys.KEY_NAME));
        item.setTime(this.videoList.get(position2).get(VideoKeys.KEY_TIME));
        item.setSize(this.videoList.get(position2).get(VideoKeys.KEY_SIZE));
        item.setResolution(this.videoList.get(position2).get(VideoKeys.KEY_RESOLUTION));
        item.setDateModified(this.videoList.get(position2).get(VideoKeys.KEY_DATE_MODIFIED));
        return item;
    }
    /**
     * A video already in recents (same id, ignoring case) is not added again.
     */
    public final void play(int position) {
        Integer flag = null;
        for(int i=0;i<database.getRecentVideos().size();i++){
            String id=database.getRecentVideos().get(i).getId();
            if(id.equalsIgnoreCase(createItem(position).getId())){
                flag=1;
                break;
            }

        }
        if(flag==null){
            database.addRecentVideo(createItem(position));
        }

        // When it is non-null, the shared VideoKeys.playlist is emptied and refilled with the
        // whole videoList.
        if (VideoKeys.playlist != null) {
            VideoKeys.playlist.clear();
            VideoKeys.playlist.addAll(this.videoList);
        }
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        intent.putExtra("path", this.videoList.get(position).get(VideoKeys.KEY_PATH));
        // This is the list index, not the adapter row, because callers pass the index produced
        // during binding.
        intent.putExtra("position", position);
        intent.putExtra("pathList", this.videoList);
        // Concatenation forces a String, so a null path is sent as the text "null".
        intent.putExtra("vid", ""+this.videoList.get(position).get(VideoKeys.KEY_PATH));
        // The intent goes to FullScreenAdHelper instead of being started here; a context that is
        // not an Activity fails the cast with ClassCastException.
        new FullScreenAdHelper((Activity) this.context,intent);
    }






}
