package com.video.player.videos.allformate;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns "0" until setShort has stored a value. The preferences file is named after the
     * package and opened in private mode.
     */
    public String getShort() {
        return prefs.getString("short","0");
    }

    public void setShort(String sortOrder) {

        prefs.edit().putString("short",sortOrder).apply();

    }

}
