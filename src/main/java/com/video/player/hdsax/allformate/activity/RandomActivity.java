/*
 * Inflates activity_random and gives each of its four buttons a click listener that starts one
 * feed screen with an explicit intent. Each button is looked up once in onCreate after the layout
 * is set, and no other state is kept.
 */
package com.video.player.hdsax.allformate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.videos.allformate.R;

/**
 * One button per online feed, each opening that feed's screen.
 */
public class RandomActivity extends AppCompatActivity {
    Button funnyButton;
    Button girlsButton;
    Button latestButton;
    Button popularButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        // These lookups must come after setContentView; before it findViewById returns null and
        // the setOnClickListener calls below would throw.
        funnyButton = findViewById(R.id.funny_btn);
        girlsButton = findViewById(R.id.girls_btn);
        latestButton = findViewById(R.id.latest_btn);
        popularButton = findViewById(R.id.popular_btn);

        // The new screen is started on top of this one without calling finish, so Back from a feed
        // returns to this button list.
        funnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RandomActivity.this, FunnyVideoActivity.class));
            }
        });
        girlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RandomActivity.this, GirlsVideoActivity.class));
            }
        });
        latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RandomActivity.this, Latest_video_Activity.class));
            }
        });
        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RandomActivity.this, Popular_Video_Activity.class));
            }
        });
    }
}
