package com.video.player.videos.allformate.Videoplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.hdsax.allformate.Videoplay.player.VideoPlayer;
import com.video.player.hdsax.allformate.Videoplay.player.util.EmptyPlayerListener;
import com.video.player.hdsax.allformate.Videoplay.service.DummyNotification;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.VideoItem2;
import com.video.player.videos.allformate.VideoItem3;
import com.video.player.videos.allformate.VideoKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the file in extra "path". The callers pass their whole list ("pathList" as maps,
 * "pathsample" as VideoItem2, "pathVideo" as VideoItem3 whose id is the path) and the index
 * "position" in it, and next/previous step through that list.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public VideoPlayer player;
    public ArrayList<String> paths = new ArrayList<>();
    public int position;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        if (intent.hasExtra("pathList")) {
            for (HashMap<String, String> map : (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("pathList")) {
                paths.add(map.get(VideoKeys.KEY_PATH));
            }
        } else if (intent.hasExtra("pathsample")) {
            for (VideoItem2 item : (ArrayList<VideoItem2>) intent.getSerializableExtra("pathsample")) {
                paths.add(item.getPath());
            }
        } else if (intent.hasExtra("pathVideo")) {
            for (VideoItem3 item : (ArrayList<VideoItem3>) intent.getSerializableExtra("pathVideo")) {
                paths.add(item.getId());
            }
        }

        player = findViewById(R.id.video_player_view);
        player.attachWindow(getWindow());
        player.setShowSkipButtons(true);
        player.setCallback(new EmptyPlayerListener() {
            // The player's next button reports here.
            @Override
            public void onPlayerCompleted(VideoPlayer player) {
                if (position < paths.size() - 1) play(paths.get(++position));
            }

            // The player's previous button reports here.
            @Override
            public void onPlayerReleased(VideoPlayer player) {
                if (position > 0) play(paths.get(--position));
            }

            // The rotation button and the release of a zoomed touch report the lock here.
            @Override
            public void onPlayWhenReadyChanged(VideoPlayer player, boolean locked) {
                setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            // The float button moves playback to the foreground notification.
            @Override
            public void onFullscreenChanged(VideoPlayer player, boolean isFullscreen) {
                startService(new Intent(VideoPlayerActivity.this, DummyNotification.class).setAction("action.floatstartforeground"));
            }

            // A file that is missing or can't be played ends here instead of an endless spinner.
            @Override
            public void onPlayerError(VideoPlayer player, Exception exception) {
                Toast.makeText(VideoPlayerActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
        play(intent.getStringExtra("path"));
    }

    public void play(String path) {
        player.resetPlayer();
        player.setmTitle(new File(path).getName());
        player.setSource(Uri.fromFile(new File(path)));
        if (position <= 0) player.hidePrevButton();
        if (position >= paths.size() - 1) player.hideNextButton();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves pinch zoom, so that taps show the controls again.
        if (player.zoomMode) {
            player.setZooming(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) player.pause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
