package com.video.player.hdsax.allformate.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.videos.allformate.R;

/**
 * Shown after the exit dialog's Yes: thanks the user, then closes every screen of the app.
 */
public class Thank_you extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // The thanks stay on screen for 2 s before the app closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
