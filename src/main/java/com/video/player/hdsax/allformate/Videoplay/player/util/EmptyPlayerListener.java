/*
 * Implements every VideoPlayerListener callback with an empty body and holds no state, giving a
 * base class whose subclasses override only the events they need.
 */
package com.video.player.hdsax.allformate.Videoplay.player.util;

import com.video.player.hdsax.allformate.Videoplay.player.VideoPlayer;
import com.video.player.hdsax.allformate.Videoplay.player.VideoPlayerListener;

public class EmptyPlayerListener implements VideoPlayerListener {
    @Override
    public void onPlayerPrepared(VideoPlayer player) {
        // empty
    }

    @Override
    public void onLoadingChanged(VideoPlayer player, boolean isBuffering) {

    }

    /**
     * This is the only callback without a player argument, so an override cannot tell from it
     * which player changed state.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void onPlayerReleased(VideoPlayer player) {

    }

    @Override
    public void onPlayWhenReadyChanged(VideoPlayer player, boolean playWhenReady) {

    }

    @Override
    public void onPlayerCompleted(VideoPlayer player) {

    }

    /**
     * Unless a subclass overrides this method, reported errors are dropped with no logging or
     * rethrow.
     */
    @Override
    public void onPlayerError(VideoPlayer player, Exception exception) {

    }

    @Override
    public void onFullscreenChanged(VideoPlayer player, boolean isFullscreen) {

    }

    @Override
    public void onPlayerPaused(VideoPlayer player) {

    }

    @Override
    public void onMuteChanged(VideoPlayer player, boolean isMute) {

    }

    @Override
    public void onPlaybackInfoChanged(VideoPlayer player, float bufferedPercent, float bufferedPosition, float progress, float duration, float playSpeed) {

    }

    @Override
    public void onPlayerStopped(VideoPlayer player) {

    }

    @Override
    public void onRepeatModeChanged(VideoPlayer player, boolean isRepeat) {

    }

    @Override
    public void onPlayerResumed(VideoPlayer player) {

    }

    @Override
    public void onPlayerDestroyed(VideoPlayer player) {

    }
}
