/*
 * Lists video folders, one row per Pair whose first value is the bucket name and whose second is a
 * video path inside it. Binding a row runs loadFolderVideos, which queries MediaStore for that
 * bucket and stores the paths in the static currentFolderVideos; its size becomes the row's count.
 * That list is overwritten on every bind, so it holds the videos of whichever folder was bound
 * last. A tap builds a FolderListActivity intent carrying the folder name as "vid" and passes it
 * to FullScreenAdHelper.
 */
package com.video.player.videos.allformate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every instance; it is emptied when an adapter is created and replaced by each
     * loadFolderVideos call.
     */
    public static List<String> currentFolderVideos = new ArrayList<>();
    public Context context;
    public ArrayList<Pair> folders;
    public LayoutInflater inflater;
    public final String[] projection = {"_display_name", "_data"};

    public FolderAdapter(Context context, ArrayList<Pair> folders) {
        this.context = context;
        this.folders = folders;
        currentFolderVideos.clear();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        loadFolderVideos(this.folders.get(i).first);
        // The folder name is matched literally, not as a regular expression
        String[] split = this.folders.get(i).second.split(Pattern.quote(this.folders.get(i).first));
        folderViewHolder.NameT.setText(this.folders.get(i).first);
        folderViewHolder.TimeT.setText(currentFolderVideos.size() + " Video");
        // split[0] is the path text before the first occurrence of the folder name, so adding the
        // name back gives the folder's directory: "/storage/emulated/0/Movies/a.mp4" with "Movies"
        // gives "/storage/emulated/0/" and then "/storage/emulated/0/Movies".
        folderViewHolder.SizeT.setText(split[0] + this.folders.get(i).first);
        folderViewHolder.SizeT.setHorizontallyScrolling(true);
        folderViewHolder.SizeT.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        folderViewHolder.SizeT.setSingleLine();
        // The text is kept to a single line with marquee ellipsizing, and it must be selected for
        // the marquee to scroll.
        folderViewHolder.SizeT.setSelected(true);
        // The listener keeps the position captured at bind time.
        folderViewHolder.ll_video_list.setOnClickListener(new FolderClickListener(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(this, this.inflater.inflate(R.layout.folder_list, parent, false));
    }

    public class FolderClickListener implements View.OnClickListener {
        public final int pos;

        public FolderClickListener(int i) {
            this.pos = i;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FolderAdapter.this.context, FolderListActivity.class);
            intent.putExtra("vid", FolderAdapter.this.folders.get(this.pos).first);
            new FullScreenAdHelper((Activity) FolderAdapter.this.context, intent);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView NameT;
        public TextView SizeT;
        public TextView TimeT;

        public RelativeLayout ll_video_list;

        public FolderViewHolder(FolderAdapter folderAdapter, View view) {
            super(view);
            this.NameT = view.findViewById(R.id.txt_video_name);
            this.TimeT = view.findViewById(R.id.txt_video_time);
            this.SizeT = view.findViewById(R.id.txt_video_size);
            this.ll_video_list = view.findViewById(R.id.next_video);

        }
    }

    public void loadFolderVideos(String bucketName) {
        // Rows come back oldest first by date_added, so reading from the last row backwards puts
        // the newest videos first.
        Cursor query = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.projection, "bucket_display_name =?", new String[]{bucketName}, "date_added");
        ArrayList<String> paths = new ArrayList<>(query.getCount());
        HashSet<String> seenPaths = new HashSet<>();
        if (query.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                String path = query.getString(query.getColumnIndex(this.projection[1]));
                // A path whose file is gone from disk is dropped, and a path seen earlier is
                // skipped, so each file counts once.
                if (new File(path).exists() && !seenPaths.contains(path)) {
                    paths.add(path);
                    seenPaths.add(path);
                }
            } while (query.moveToPrevious());
        }
        query.close();
        // The static list is replaced only after the whole cursor has been read; an interrupt
        // during the loop leaves the previous contents in place.
        currentFolderVideos.clear();
        currentFolderVideos.addAll(paths);
    }
}
