/*
 * Static holder shared by every screen. It defines the map key strings as three alias sets that
 * resolve to the same seven values. It also holds two static lists, the base URLs for the Retrofit
 * clients and a static progress dialog with its helpers. showProgress must run before anything
 * writes progressText, and dismissProgress closes whichever dialog was shown last.
 */
package com.video.player.videos.allformate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map keys shared by the video lists, the playlist handed to the player, the feed servers'
 * base URLs and the save progress shown while a feed video downloads.
 */
public class VideoKeys {
    // The lists write under the first names and the adapters read under the KEY_ and key names.
    public static final String PATH = "path";
    /**
     * TITLE is "name", so the title and name keys refer to the same map entry.
     */
    public static final String TITLE = "name";
    public static final String DURATION = "time";
    public static final String DATE = "date_modified";
    public static final String SIZE = "size";
    public static final String ID = "id";
    public static final String RESOLUTION = "resolution";
    /**
     * Every alias equals one of the seven base strings, so a map written under one name set reads
     * correctly under any other.
     */
    public static final String NAME = TITLE;
    public static final String TIME = DURATION;
    public static final String DATE_MODIFIED = DATE;
    public static final String KEY_PATH = PATH;
    public static final String KEY_NAME = TITLE;
    public static final String KEY_TIME = DURATION;
    public static final String KEY_DATE_MODIFIED = DATE;
    public static final String KEY_SIZE = SIZE;
    public static final String KEY_ID = ID;
    public static final String KEY_RESOLUTION = RESOLUTION;
    public static final String keyPath = PATH;
    public static final String keyTitle = TITLE;
    public static final String keyDuration = DURATION;
    public static final String keyDate = DATE;
    public static final String keySize = SIZE;
    public static final String keyId = ID;
    public static final String keyResolution = RESOLUTION;

    public static ArrayList<HashMap<String, String>> playlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> videoMaps = new ArrayList<>();

    // The feed and config server, on this machine unless the feed.server property names another.
    public static final String primaryBaseUrl = System.getProperty("feed.server", "http://localhost:8089/");
    public static final String secondaryBaseUrl = primaryBaseUrl + "girls/";

    public static TextView progressText;
    public static Dialog progressDialog;

    public static int dpToPx(int dp) {
        // Uses the system display density rather than an activity's. For example, 8 dp at density
        // 2.0 gives 16 px, and Math.round turns 4.5 into 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void checkStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 comes back in the activity's onRequestPermissionsResult. Nothing is
            // asked if the permission is already granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Each call builds a new dialog and replaces both static fields. setCancelable(false) keeps
     * Back from closing it until dismissProgress runs.
     */
    public static void showProgress(Context context) {
        progressText = new TextView(context);
        progressText.setText("0 %");
        progressDialog = new Dialog(context);
        progressDialog.setContentView(progressText);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        // The null check makes a call before any showProgress harmless. The field is not cleared,
        // so a later call dismisses the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
