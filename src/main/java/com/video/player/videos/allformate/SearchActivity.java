/*
 * Reads every MediaStore video into allList as string maps once in onCreate. VideoAdapter2 then
 * fills displayedList from allList according to the typed text. loadVideos must run before the
 * adapter's first filter call, or that call would see an empty source.
 */
package com.video.player.videos.allformate;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists all the device's videos and narrows the list to the names containing the typed text.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Filled once by loadVideos and never cleared, so each search starts from the full set.
     */
    public ArrayList<HashMap<String, String>> allList = new ArrayList<>();
    /**
     * The list that the ListView shows. It is emptied before every filter call, so filter only has
     * to add matches.
     */
    public ArrayList<HashMap<String, String>> displayedList = new ArrayList<>();
    public VideoAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        loadVideos();
        this.adapter = new VideoAdapter2(this, this.displayedList, this.allList);
        ((ListView) findViewById(R.id.search_list)).setAdapter(this.adapter);
        // Runs one filter with empty text so the list is populated before the user types anything.
        this.adapter.filter("");
        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without this clear, each keystroke would append its matches to the previous
                // results.
                displayedList.clear();
                adapter.filter(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void loadVideos() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // The null selection returns every video, sorted by file display name A to Z.
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"}, null, null, "_display_name ASC");
        while (query.moveToNext()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(VideoKeys.KEY_PATH, query.getString(query.getColumnIndexOrThrow("_data")));
            hashMap.put(VideoKeys.KEY_RESOLUTION, query.getString(query.getColumnIndexOrThrow("resolution")));
            // date_modified is in seconds. Multiplying by 1000L widens to long before scaling; an
            // int product such as 1,700,000,000 × 1000 would overflow.
            hashMap.put(VideoKeys.KEY_DATE_MODIFIED, simpleDateFormat.format(query.getInt(query.getColumnIndexOrThrow("date_modified")) * 1000L));
            // KEY_NAME is the string "name", so the video's title is stored under that key.
            hashMap.put(VideoKeys.KEY_NAME, query.getString(query.getColumnIndexOrThrow("title")));
            // Duration is in milliseconds. For example, 65,000 formats as "1:05".
            hashMap.put(VideoKeys.KEY_TIME, VideoListFragment.formatDuration(query.getInt(query.getColumnIndexOrThrow("duration"))));
            // Bytes are divided by 1,000,000 to give MB with at most two decimals. For example,
            // 12,345,678 becomes "12.35".
            hashMap.put(VideoKeys.KEY_SIZE, new DecimalFormat("##.##").format(query.getFloat(query.getColumnIndexOrThrow("_size")) / 1000000.0f));
            hashMap.put(VideoKeys.KEY_ID, query.getString(query.getColumnIndexOrThrow("_id")));
            this.allList.add(hashMap);
        }
        query.close();
    }
}
