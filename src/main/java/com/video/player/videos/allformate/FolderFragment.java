/*
 * Builds the folder list from MediaStore. loadFolders reads every video, keeps one entry per
 * bucket name and fills folders with Pair(name, 0, path) entries that FolderAdapter displays. The
 * adapter receives this same list object, so later reloads clear and refill it in place and then
 * only notify the adapter. onCreateView loads once before attaching the adapter, and each onResume
 * clears and loads again, so the list reflects videos added or deleted while the fragment was
 * away.
 */
package com.video.player.videos.allformate;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.hdsax.allformate.ads.BannerAdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FolderFragment extends Fragment {
    public ArrayList<Pair> folders;

    public final String[] projection = {"bucket_display_name", "_data"};
    public View rootView;

    public RecyclerView recyclerView;
    /**
     * loadFolders fills sort_name and sort_path with the same bucket names and paths as folders,
     * in the same order.
     */
    public List<String> sort = new ArrayList<>();
    public List<String> sort_name = new ArrayList<>();
    public List<String> sort_path = new ArrayList<>();
    public List<String> sort_video = new ArrayList<>();
    public ArrayList<String> vPaths = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_folder, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view);

        LinearLayout admobLayout = rootView.findViewById(R.id.ad_view);
        new BannerAdLoader(getActivity(), admobLayout);
        this.folders = new ArrayList<>();
        this.vPaths.clear();
        this.folders.clear();
        loadFolders();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        FolderAdapter adapter = new FolderAdapter(getContext(), this.folders);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);

        return this.rootView;
    }

    public void loadFolders() {
        Cursor query = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.projection, null, null, "date_added");
        ArrayList<String> bucketNames = new ArrayList<>(query.getCount());
        ArrayList<String> paths = new ArrayList<>(query.getCount());
        HashSet<String> seenNames = new HashSet<>();
        // Rows are sorted oldest first but read newest first, so the first row seen for a bucket
        // is its newest video, and folders end up ordered by their latest video.
        if (query.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                String bucketName = query.getString(query.getColumnIndex(this.projection[0]));
                String path = query.getString(query.getColumnIndex(this.projection[1]));
                // Null or missing-file paths are skipped before the bucket is marked seen, so a
                // bucket whose newest file is gone falls back to its next newest existing file.
                if (path != null && new File(path).exists() && !seenNames.contains(bucketName)) {
                    bucketNames.add(bucketName);
                    paths.add(path);
                    seenNames.add(bucketName);
                }
            } while (query.moveToPrevious());
        }
        query.close();
        this.sort.clear();
        this.sort_video.clear();
        this.sort_name.clear();
        this.sort_path.clear();
        for (int i = 0; i < paths.size(); i++) {
            // Names and paths are added at the same index, so each Pair joins a bucket with the
            // path kept for it.
            this.folders.add(new Pair(bucketNames.get(i), 0, paths.get(i)));
        }
        this.sort_name.addAll(bucketNames);
        this.sort_path.addAll(paths);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps the reload from appending duplicates; the first resume after
        // onCreateView loads the same folders a second time.
        this.folders.clear();
        loadFolders();
        // This needs the adapter that onCreateView set; it sees the refilled list because it holds
        // the same object.
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
