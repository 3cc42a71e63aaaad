/*
 * SQLiteOpenHelper over videos.db at version 1, holding two tables of the same shape. Each public
 * method picks a table name and calls insert or readAll, which map every VideoItem2 field to the
 * text column of the same name and back. Deletes match either the id column or the title column
 * and remove every row that matches.
 */
package com.video.player.videos.allformate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Favourites and recently played videos, one table each, rows in insertion order.
 */
public class VideoDatabase extends SQLiteOpenHelper {
    /**
     * These names are concatenated straight into the CREATE statement and passed as table
     * arguments, so they must stay fixed identifiers.
     */
    public static final String FAVOURITES = "favourites";
    public static final String RECENTS = "recents";

    public VideoDatabase(Context context) {
        // Version 1 is passed here. Because onUpgrade does nothing, raising this number would keep
        // the old tables exactly as they are.
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{FAVOURITES, RECENTS}) {
            // The autoincrement _id records insertion order for readAll. No other column is
            // unique, so adding the same video twice stores two rows.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, path TEXT,"
                    + " time TEXT, size TEXT, date_modified TEXT, resolution TEXT, title TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<VideoItem2> getFavouriteVideos() {
        return readAll(FAVOURITES);
    }

    public void addFavouriteVideo(VideoItem2 item) {
        insert(FAVOURITES, item);
    }

    public void deleteFavouriteVideo(String id) {
        // Removes every favourite whose id column equals the given string. If nothing matches,
        // nothing changes.
        getWritableDatabase().delete(FAVOURITES, "id = ?", new String[]{id});
    }

    /**
     * Title is not unique either, so this can remove several rows at once.
     */
    public void removeFavouriteVideo(String title) {
        getWritableDatabase().delete(FAVOURITES, "title = ?", new String[]{title});
    }

    public ArrayList<VideoItem2> getRecentVideos() {
        return readAll(RECENTS);
    }

    public void addRecentVideo(VideoItem2 item) {
        insert(RECENTS, item);
    }

    public void deleteRecentVideo(String id) {
        getWritableDatabase().delete(RECENTS, "id = ?", new String[]{id});
    }

    public void removeRecentVideo(String title) {
        getWritableDatabase().delete(RECENTS, "title = ?", new String[]{title});
    }

    private void insert(String table, VideoItem2 item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("path", item.getPath());
        values.put("time", item.getTime());
        values.put("size", item.getSize());
        values.put("date_modified", item.getDateModified());
        values.put("resolution", item.getResolution());
        values.put("title", item.getTitle());
        getWritableDatabase().insert(table, null, values);
    }

    private ArrayList<VideoItem2> readAll(String table) {
        ArrayList<VideoItem2> items = new ArrayList<>();
        // A null column list selects every column, and ordering by _id returns the oldest inserted
        // row first.
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            VideoItem2 item = new VideoItem2();
            item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            item.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
            item.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            item.setSize(cursor.getString(cursor.getColumnIndexOrThrow("size")));
            item.setDateModified(cursor.getString(cursor.getColumnIndexOrThrow("date_modified")));
            item.setResolution(cursor.getString(cursor.getColumnIndexOrThrow("resolution")));
            item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            items.add(item);
        }
        // The cursor is closed before returning. An empty table returns an empty list, never null.
        cursor.close();
        return items;
    }
}
