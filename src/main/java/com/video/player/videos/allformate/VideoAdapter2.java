/*
 * List adapter for video rows stored as string maps. Each row has a popup menu for adding to
 * favourites, deleting, showing details, playing and sharing. displayedList holds the rows that
 * are drawn, and every menu action reads from it by position. allList is where filter looks for
 * matches, and delete removes from it as well. A menu choice goes from ItemMenuListener to
 * MenuItemListener, which calls the dialog, play or share code. Favourite, recent and delete
 * actions look up the row's id in the VideoDatabase lists, ignoring case.
 */
package com.video.player.videos.allformate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.video.player.videos.allformate.Videoplay.VideoPlayerActivity;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class VideoAdapter2 extends BaseAdapter {
    /**
     * Opened once in the constructor and then queried on every favourite, delete and play action.
     */
    public VideoDatabase database;
    public Dialog deleteDialog;
    public Dialog detailsDialog;
    /**
     * Rows that are drawn; the positions captured by the listeners are indexes into this list as
     * it stood when the row was bound.
     */
    public ArrayList<HashMap<String, String>> displayedList;
    public Context context;
    public LayoutInflater inflater;
    /**
     * These view fields are overwritten by each getView call, so they point at the views of the
     * last row built, not at any particular position.
     */
    public ImageView menuButton;
    public TextView nameView;
    public TextView sizeView;
    public TextView timeView;
    public ImageView thumbnail;
    public ArrayList<HashMap<String, String>> allList;

    public VideoAdapter2(Context context, ArrayList<HashMap<String, String>> displayedList, ArrayList<HashMap<String, String>> allList) {
        this.context = context;
        this.displayedList = displayedList;
        this.allList = allList;
        this.inflater = LayoutInflater.from(context);
        this.database=new VideoDatabase(context);
    }


    /**
     * A null or empty displayedList counts as zero rows.
     */
    public int getCount() {
        if (this.displayedList == null || this.displayedList.size() <= 0) {
            return 0;
        }
        return this.displayedList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the row map.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is never reused.
        View rowView = this.inflater.inflate(R.layout.video_list, parent, false);
        this.thumbnail = rowView.findViewById(R.id.image);
        this.menuButton = rowView.findViewById(R.id.menuitem);
        this.nameView = rowView.findViewById(R.id.txt_video_name);
        this.timeView = rowView.findViewById(R.id.txt_video_time);
        this.sizeView = rowView.findViewById(R.id.txt_video_size);


        this.nameView.setText(this.displayedList.get(position).get(VideoKeys.KEY_NAME));
        this.sizeView.setText(this.displayedList.get(position).get(VideoKeys.KEY_SIZE));
        this.timeView.setText(this.displayedList.get(position).get(VideoKeys.KEY_TIME));
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load("file://" + this.displayedList.get(position).get(VideoKeys.KEY_PATH))
                .apply(new RequestOptions().override(153, 160).centerCrop().dontAnimate().skipMemoryCache(true));
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(this.thumbnail);


        // The listener keeps the row index from bind time.
        this.menuButton.setOnClickListener(new ItemMenuListener(position));


        return rowView;
    }


    /**
     * Each click builds a fresh popup from R.menu.home, anchored to the tapped button.
     */
    public class ItemMenuListener implements View.OnClickListener {
        public final int position;

        public ItemMenuListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            popupMenu.getMenuInflater().inflate(R.menu.home,popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemListener());
            popupMenu.show();
        }

        public class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
            public MenuItemListener() {
            }

            /**
             * Returns true for every item, including ids that match no case.
             */
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.addtofavourite:

                        boolean flag=false;
                        // Linear scan of favourites by id, ignoring case; getFavouriteVideos is
                        // called again for each loop test and each element read.
                        for(int i=0;i<database.getFavouriteVideos().size();i++){
                            String id=database.getFavouriteVideos().get(i).getId();
                            if(id.equalsIgnoreCase(displayedList.get(position).get(VideoKeys.KEY_ID))){
                                flag=true;
                                break;
                            }

                        }
                        if (flag) {
                            Toast.makeText(context,"Already in favourite..!!",Toast.LENGTH_LONG).show();

                        }else {
                            // createItem copies the row map into a VideoItem2 for storage.
                            database.addFavouriteVideo(createItem(position));
                            Toast.makeText(context,"Added in favourite..!!",Toast.LENGTH_LONG).show();
                        }






                        break;
                    case R.id.delete:

                        showDeleteDialog(position);
                        break;
                    case R.id.details:

                        showDetails(position);
                        break;
                    case R.id.play:

                        play(position);
                        break;
                    case R.id.share:

                        // FileProvider turns the path into a content URI under the app's provider
                        // authority; getUriForFile throws IllegalArgumentException if the file is
                        // outside the provider's configured paths.
                        Uri videoUri = FileProvider
                                .getUriForFile(context, "com.video.player.hdsax.allformate.provider", new File(displayedList.get(position).get(VideoKeys.KEY_PATH)));
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        // The MIME type is always video/mp4, whatever the file's real format.
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
                        context.startActivity(Intent.createChooser(shareIntent, "Choose Option"));
                        break;
                }
                return true;
            }
        }
    }
    /**
     * Lower-cases the query in the default locale and checks it as a substring of each lower-cased
     * name in allList, so "cat" matches "My CAT.mp4". An empty query copies all of allList.
     * Matches are appended to displayedList, which is not emptied here. A null query or a null
     * name throws NullPointerException.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            this.displayedList.addAll(this.allList);
        } else {
            if (this.allList != null && this.allList.size() > 0) {
                for (HashMap<String, String> row : this.allList) {
                    if (row.get(VideoKeys.KEY_NAME).toLowerCase(Locale.getDefault()).contains(charText)) {
                        this.displayedList.add(row);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Any details dialog still showing is dismissed first, so only one is open at a time; each
     * label reads a fresh createItem copy of the row.
     */
    public final void showDetails(int position) {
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
        videoName.setText("Name: " + createItem(position).getName());
        videoPath.setText("Path: " + createItem(position).getPath());
        videoTime.setText("Time: " + createItem(position).getTime());
        videoSize.setText("Size: " + createItem(position).getSize() + "MB");
        String date = createItem(position).getDateModified();
        videoDate.setText("Date Modified : " + date);
        videoResolution.setText("Resolution: " + createItem(position).getResolution());
        this.detailsDialog.findViewById(R.id.img_ok).setOnClickListener(new DetailsOkListener());
        this.detailsDialog.show();
    }

    public class DetailsOkListener implements View.OnClickListener {
        public DetailsOkListener() {
        }

        public void onClick(View v) {
            VideoAdapter2.this.detailsDialog.dismiss();
        }
    }
    /**
     * Same single-dialog rule as showDetails; the confirm listener keeps the position from this
     * moment.
     */
    public final void showDeleteDialog(int position) {
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            this.deleteDialog.dismiss();
            this.deleteDialog = null;
        }
        this.deleteDialog = new Dialog(this.context, R.style.Transparent);
        this.deleteDialog.setContentView(R.layout.deletedialog);
        this.deleteDialog.setCancelable(true);
        ((TextView) this.deleteDialog.findViewById(R.id.txt_videoname)).setText(this.displayedList.get(position).get(VideoKeys.KEY_NAME));
        this.deleteDialog.findViewById(R.id.okbtn).setOnClickListener(new DeleteConfirmListener(position));
        this.deleteDialog.findViewById(R.id.cancel).setOnClickListener(new DeleteCancelListener());
        this.deleteDialog.show();
    }
    public class DeleteConfirmListener implements View.OnClickListener {
        public final int position;

        public DeleteConfirmListener(int position) {
            this.position = position;
        }

        /**
         * The database and list cleanup runs only when the file existed and File.delete returned
         * true; otherwise the dialog just closes.
         */
        public void onClick(View v) {
            String path = displayedList.get(position).get(VideoKeys.KEY_PATH);
            // A row without a path stops here with NullPointerException before any File is built.
            Objects.requireNonNull(path);
            File file = new File(path);
            if (file.exists() && file.delete()) {

                boolean flag=false;
                // The id is removed from recents only if a case-insensitive match is found there;
                // the favourites check below works the same way.
                for(int i=0;i<database.getRecentVideos().size();i++){
                    String id=database.getRecentVideos().get(i).getId();
                    if(id.equalsIgnoreCase(displayedList.get(position).get(VideoKeys.KEY_ID))){
                        flag=true;
                        break;
                    }

                }
                if(flag) {
                    database.deleteRecentVideo(displayedList.get(position).get(VideoKeys.KEY_ID));
                }


                boolean fav=false;
                for(int i=0;i<database.getFavouriteVideos().size();i++){
                    String id=database.getFavouriteVideos().get(i).getId();
                    if(id.equalsIgnoreCase(displayedList.get(position).get(VideoKeys.KEY_ID))){
                        fav=true;
                        break;
                    }

                }
                if(fav) {
                    database.deleteFavouriteVideo(displayedList.get(position).get(VideoKeys.KEY_ID));
                }



                // allList is updated first, by map equality, while the index still points at the
                // deleted row; remove(Object) drops only the first equal map.
                allList.remove(displayedList.get(position));
                displayedList.remove(position);
                notifyDataSetChanged();

            }
            // Runs whether or not the file was deleted.
            VideoAdapter2.this.deleteDialog.dismiss();
        }
    }


    public class DeleteCancelListener implements View.OnClickListener {
        public DeleteCancelListener() {
        }

        public void onClick(View v) {
            VideoAdapter2.this.deleteDialog.dismiss();
        }
    }
    /**
     * Builds a new VideoItem2 from the map at position, with title set to the same value as name;
     * keys missing from the map leave their fields null.
     */
    public final VideoItem2 createItem(int position) {
        VideoItem2 item = new VideoItem2();
        item.setId(this.displayedList.get(position).get(VideoKeys.KEY_ID));
        item.setPath(this.displayedList.get(position).get(VideoKeys.KEY_PATH));
        item.setName(this.displayedList.get(position).get(VideoKeys.KEY_NAME));
        item.setTitle(this.displayedList.get(position).get(VideoKeys.KEY_NAME));
        item.setTime(this.displayedList.get(position).get(VideoKeys.KEY_TIME));
        item.setSize(this.displayedList.get(position).get(VideoKeys.KEY_SIZE));
        item.setResolution(this.displayedList.get(position).get(VideoKeys.KEY_RESOLUTION));
        item.setDateModified(this.displayedList.get(position).get(VideoKeys.KEY_DATE_MODIFIED));
        return item;
    }
    /**
     * Adds the item to recents when its id is not there yet. When the shared VideoKeys.playlist
     * exists, its contents are replaced with displayedList. It then builds the player intent.
     */
    public final void play(int position) {
        boolean flag=false;
        for(int i=0;i<database.getRecentVideos().size();i++){
           String id=database.getRecentVideos().get(i).getId();
            if(id.equalsIgnoreCase(createItem(position).getId())){
                flag=true;
                break;
            }

        }


        if(!flag){
            database.addRecentVideo(createItem(position));
        }

        if (VideoKeys.playlist != null) {
            VideoKeys.playlist.clear();
            VideoKeys.playlist.addAll(this.displayedList);
        }
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        // The path is sent twice, under "path" and "vid", along with the index and the whole list.
        intent.putExtra("path", this.displayedList.get(position).get(VideoKeys.KEY_PATH));
        intent.putExtra("position", position);
        // displayedList goes in as a Serializable extra, since ArrayList and HashMap are both
        // Serializable.
        intent.putExtra("pathList", this.displayedList);
        intent.putExtra("vid", this.displayedList.get(position).get(VideoKeys.KEY_PATH));

        // The intent is handed to FullScreenAdHelper instead of being started here; context must
        // be an Activity, or the cast throws ClassCastException.
        new FullScreenAdHelper((Activity) this.context,intent);

    }

}
