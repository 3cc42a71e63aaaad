package com.video.player.videos.allformate;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists the videos of the bucket named by the extra "vid", newest added first, with
 * VideoListAdapter.
 */
public class FolderListActivity extends AppCompatActivity {
    public ArrayList<VideoItem3> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_videos);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_size", "date_modified", "resolution", "duration", "_data"}, "bucket_display_name =?", new String[]{getIntent().getStringExtra("vid")}, "date_added DESC");
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndexOrThrow("_data"));
            // Only files that exist, as FolderAdapter counts them.
            if (path == null || !new File(path).exists()) {
                continue;
            }
            // VideoListAdapter reads the fields crossed: id is the path, path the name, resolution
            // the time, date the size, duration the resolution and size the date modified.
            VideoItem3 item = new VideoItem3();
            item.setId(path);
            item.setTitle(query.getString(query.getColumnIndexOrThrow("title")));
            item.setPath(item.getTitle());
            item.setResolution(VideoListFragment.formatDuration(query.getInt(query.getColumnIndexOrThrow("duration"))));
            item.setDate(new DecimalFormat("##.##").format(query.getFloat(query.getColumnIndexOrThrow("_size")) / 1000000.0f));
            item.setDuration(query.getString(query.getColumnIndexOrThrow("resolution")));
            item.setSize(simpleDateFormat.format(query.getInt(query.getColumnIndexOrThrow("date_modified")) * 1000L));
            videos.add(item);
        }
        query.close();
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VideoListAdapter(this, videos));
    }
}
