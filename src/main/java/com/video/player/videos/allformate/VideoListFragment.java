/*
 * Lists the videos in the device's shared media store in a vertical RecyclerView, ordered by a
 * sort setting read from PrefsStore. onCreateView inflates the layout, finds the list view and
 * creates the settings store. onResume then resets the static videoList and calls
 * initRecyclerView, which sets the layout manager and animator and calls loadVideos. loadVideos
 * queries MediaStore in the chosen order and turns each cursor row into a map of display strings
 * keyed by VideoKeys constants. It gives that list to a new VideoRecyclerAdapter, and
 * formatDuration turns each row's milliseconds into clock-style text.
 */
package com.video.player.videos.allformate;

import static com.video.player.videos.allformate.VideoKeys.DATE;
import static com.video.player.videos.allformate.VideoKeys.DURATION;
import static com.video.player.videos.allformate.VideoKeys.ID;
import static com.video.player.videos.allformate.VideoKeys.PATH;
import static com.video.player.videos.allformate.VideoKeys.RESOLUTION;
import static com.video.player.videos.allformate.VideoKeys.SIZE;
import static com.video.player.videos.allformate.VideoKeys.TITLE;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VideoListFragment extends Fragment {
    /**
     * Static, so one list is shared by every instance of this fragment. onResume replaces it with
     * a new empty list each time.
     */
    public static ArrayList<VideoItem3> videoList;

    public RecyclerView recyclerView;

    /**
     * Set in onCreateView. Its getShort() value picks the sort order on every call to loadVideos.
     */
    public PrefsStore sortSettings;
    public View rootView;

    public static String formatDuration(int millis) {
        // Integer division drops leftover milliseconds, so 1999 ms counts as 1 second.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600L;
        // For 3725 s this gives 62 whole minutes, and % 60 leaves 2 once the hour is taken out.
        long minutes = totalSeconds / 60L % 60L;
        long seconds = totalSeconds % 60L;
        int minutesSign = (minutes > 0 ? 1 : (minutes == 0 ? 0 : -1));
        // Values under ten are padded to two digits, so 2 becomes "02". Zero becomes "00" through
        // the sign test.
        String minutesText = minutesSign != 0 ? minutes < 10 ? "0" + minutes : "" + minutes : "00";
        String secondsText = seconds != 0 ? seconds < 10 ? "0" + seconds : "" + seconds : "00";
        // Hours are not padded and have no upper bound. For example, 3725000 ms gives "1:02:05".
        if (hours > 0) {
            return hours + ":" + minutesText + ":" + secondsText;
        } else if (minutesSign > 0) {
            // Without hours, minutes are not padded. For example, 65000 ms gives "1:05".
            return minutes + ":" + secondsText;
        } else {
            // Under a minute the minutes are always written as "00". For example, 9000 ms gives
            // "00:09".
            return "00:" + secondsText;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view);
        Context context = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity.
        Objects.requireNonNull(context);
        this.sortSettings = new PrefsStore(context);
        return this.rootView;
    }

    /**
     * Runs on every onResume, so the layout manager is replaced and the list is queried again each
     * time the fragment comes back.
     */
    public void initRecyclerView() {
        // Vertical, and false keeps the first row at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        loadVideos();
    }

    /**
     * "0" sorts by display name ascending, "1" by display name descending, "2" and "3" by date taken
     * ascending and descending, "4" and "5" by size ascending and descending. Each branch fills the
     * same list with one map per row, then sets a new adapter over it.
     */
    public void loadVideos() {
        Cursor query;
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        // SimpleDateFormat uses the default time zone and locale, so the same timestamp can
        // display differently on other devices.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // Only "0" and "1" are matched here. Every other value goes to the else branch below,
        // where an unrecognised value ends up sorted by date taken, newest first.
        if (sortSettings.getShort().equals("0")) {

            // The projection names the seven columns read below, and the last argument is the SQL
            // ORDER BY clause.
            query = Objects.requireNonNull(getActivity()).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"}, null, null, "_display_name ASC");

            // moveToFirst returns false on an empty result, so the loop is skipped and the adapter
            // receives an empty list.
            if (query.moveToFirst()) {
                // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing from the cursor.
                int titleIndex = query.getColumnIndexOrThrow("title");
                int sizeIndex = query.getColumnIndexOrThrow("_size");
                int durationIndex = query.getColumnIndexOrThrow("duration");
                int idIndex = query.getColumnIndexOrThrow("_id");
                int dataIndex = query.getColumnIndexOrThrow("_data");
                int dateModifiedIndex = query.getColumnIndexOrThrow("date_modified");
                int resolutionIndex = query.getColumnIndexOrThrow("resolution");
                do {

                    // Bytes divided by 1,000,000 give decimal megabytes, formatted to at most two
                    // decimals with the default locale's separator. For example, 15728640 bytes
                    // gives 15.72864, shown as "15.73".
                    String sizeText = new DecimalFormat("##.##").format(query.getFloat(sizeIndex) / 1000000.0f);
                    HashMap<String, String> row = new HashMap<>();
                    row.put(PATH, query.getString(dataIndex));
                    row.put(RESOLUTION, query.getString(resolutionIndex));
                    // date_modified is in seconds
                    row.put(DATE, simpleDateFormat.format(query.getInt(dateModifiedIndex) * 1000L));
                    row.put(TITLE, query.getString(titleIndex));
                    // The duration column holds milliseconds, which formatDuration turns into text
                    // such as "1:05".
                    row.put(DURATION, VideoListFragment.formatDuration(query.getInt(durationIndex)));
                    row.put(SIZE, sizeText);

                    row.put(ID, query.getString(idIndex));

                    arrayList.add(row);
                } while (query.moveToNext());
            }
            if (query != null) {

                recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
                // The cursor is closed only after every row has been copied into maps, because the
                // maps hold no reference back to it.
                query.close();

            }
            recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
        }

        else if (sortSettings.getShort().equals("1")) {
            // Same projection and row mapping as the "0" branch, with only the display name order
            // reversed.
            Cursor query2 = Objects.requireNonNull(getActivity()).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"}, null, null, "_display_name DESC");
            if (query2.moveToFirst()) {
                int titleIndex = query2.getColumnIndexOrThrow("title");
                int sizeIndex = query2.getColumnIndexOrThrow("_size");
                int durationIndex = query2.getColumnIndexOrThrow("duration");
                int idIndex = query2.getColumnIndexOrThrow("_id");
                int dataIndex = query2.getColumnIndexOrThrow("_data");
                int dateModifiedIndex = query2.getColumnIndexOrThrow("date_modified");
                int resolutionIndex = query2.getColumnIndexOrThrow("resolution");
                do {
                    String sizeText = new DecimalFormat("##.##").format(query2.getFloat(sizeIndex) / 1000000.0f);
                    HashMap<String, String> row = new HashMap<>();
                    row.put(PATH, query2.getString(dataIndex));
                    row.put(RESOLUTION, query2.getString(resolutionIndex));
                    row.put(DATE, simpleDateFormat.format(query2.getInt(dateModifiedIndex) * 1000L));
                    row.put(TITLE,  query2.getString(titleIndex));
                    row.put(DURATION,  formatDuration(query2.getInt(durationIndex)));
                    row.put(SIZE, sizeText);
                    row.put(ID, query2.getString(idIndex));

                    arrayList.add(row);
                } while (query2.moveToNext());
            }
            if (query2 != null) {


                recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
                query2.close();

            }
            recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
        }

        else {

            // The "2" branch returns early after setting its adapter, so the shared query below
            // runs only for the remaining values.
            if (sortSettings.getShort().equals("2")) {

                if (!sortSettings.getShort().equals("4")) {
                    sortSettings.getShort();
                }
                // Rows are ordered by datetaken, while each row's DATE text comes from
                // date_modified, so the shown dates need not follow the list order.
                Cursor query4 = Objects.requireNonNull(getActivity()).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"}, null, null, "datetaken ASC");
                if (query4.moveToFirst()) {
                    int titleIndex = query4.getColumnIndexOrThrow("title");
                    int sizeIndex = query4.getColumnIndexOrThrow("_size");
                    int durationIndex = query4.getColumnIndexOrThrow("duration");
                    int idIndex = query4.getColumnIndexOrThrow("_id");
                    int dataIndex = query4.getColumnIndexOrThrow("_data");
                    int dateModifiedIndex = query4.getColumnIndexOrThrow("date_modified");
                    int resolutionIndex = query4.getColumnIndexOrThrow("resolution");
                    do {
                        String sizeText = new DecimalFormat("##.##").format(query4.getFloat(sizeIndex) / 1000000.0f);
                        HashMap<String, String> row = new HashMap<>();
                        row.put(PATH, query4.getString(dataIndex));
                        row.put(RESOLUTION, query4.getString(resolutionIndex));
                        row.put(DATE, simpleDateFormat.format(query4.getInt(dateModifiedIndex) * 1000L));
                        row.put(TITLE, query4.getString(titleIndex));
                        row.put(DURATION, formatDuration(query4.getInt(durationIndex)));
                        row.put(SIZE, sizeText);
                        row.put(ID, query4.getString(idIndex));

                        arrayList.add(row);
                    } while (query4.moveToNext());


                }
                if (query4 != null) {

                    recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
                    query4.close();

                }
                recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
                // Returning here keeps the code below from querying a second time.
                return;
            }



            // The sort clause is chosen by value: "4" gives "_size ASC", "5" gives "_size DESC",
            // and anything else, including "3", gives "datetaken DESC".
            Cursor query3 = Objects.requireNonNull(getActivity()).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_id", "_size", "date_modified", "resolution", "duration", "_data"}, null, null, sortSettings.getShort().equals("4") ? "_size ASC" : sortSettings.getShort().equals("5") ? "_size DESC" : "datetaken DESC");
            if (query3.moveToFirst()) {
                int titleIndex = query3.getColumnIndexOrThrow("title");
                int sizeIndex = query3.getColumnIndexOrThrow("_size");
                int durationIndex = query3.getColumnIndexOrThrow("duration");
                int idIndex = query3.getColumnIndexOrThrow("_id");
                int dataIndex = query3.getColumnIndexOrThrow("_data");
                int dateModifiedIndex = query3.getColumnIndexOrThrow("date_modified");
                int resolutionIndex = query3.getColumnIndexOrThrow("resolution");
                do {
                    // Size text is built the same way as in the other branches, so 15728640 bytes
                    // again shows as "15.73".
                    String sizeText = new DecimalFormat("##.##").format(query3.getFloat(sizeIndex) / 1000000.0f);
                    HashMap<String, String> row = new HashMap<>();
                    row.put(PATH, query3.getString(dataIndex));
                    row.put(RESOLUTION, query3.getString(resolutionIndex));
                    row.put(DATE, simpleDateFormat.format(query3.getInt(dateModifiedIndex) * 1000L));
                    row.put(TITLE, query3.getString(titleIndex));
                    row.put(DURATION, formatDuration(query3.getInt(durationIndex)));
                    row.put(SIZE, sizeText);
                    row.put(ID, query3.getString(idIndex));

                    arrayList.add(row);
                } while (query3.moveToNext());
            }
            if (query3 != null) {

                recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
                query3.close();
            }
            // Each branch ends by giving the list view a new adapter over the list it just filled.
            recyclerView.setAdapter(new VideoRecyclerAdapter(getActivity(), arrayList, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list object is created on every resume, so any reference to the old list held
        // elsewhere no longer matches videoList.
        videoList = new ArrayList<VideoItem3>();
        videoList.clear();
        // Reloading here means a changed sort setting or new media shows up whenever the fragment
        // resumes.
        initRecyclerView();
    }
}
