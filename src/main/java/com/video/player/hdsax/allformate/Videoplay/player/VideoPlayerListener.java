/*
 * Declares the callbacks through which a VideoPlayer reports its life cycle (preparation,
 * buffering, pause, resume, stop, completion, errors, release and view destruction) and UI-facing
 * changes such as fullscreen, mute, repeat mode and playback info. Every callback except
 * onPlaybackStateChanged passes the VideoPlayer that raised it, so one listener can serve several
 * players.
 */
package com.video.player.hdsax.allformate.Videoplay.player;

/**
 * Implementers must provide all fifteen methods; EmptyPlayerListener gives no-op versions of every
 * one, so a subclass need override only the events it handles.
 */
public interface VideoPlayerListener {
    /**
     * 播放器准备好，可以播放了
     */
    void onPlayerPrepared(VideoPlayer player);

    /**
     * Buffering changed
     */
    void onLoadingChanged(VideoPlayer player, boolean isBuffering);

    /**
     * 播放状态改变
     */
    void onPlaybackStateChanged(int playbackState);

    /**
     * 播放器释放，player不可用了
     */
    void onPlayerReleased(VideoPlayer player);

    /**
     * 从暂停恢复playing了
     */
    void onPlayWhenReadyChanged(VideoPlayer player, boolean playWhenReady);

    /**
     * 播放完成
     */
    void onPlayerCompleted(VideoPlayer player);

    /**
     * 播放出错
     */
    void onPlayerError(VideoPlayer player, Exception exception);

    /**
     * 进入全屏/退出全屏
     */
    void onFullscreenChanged(VideoPlayer player, boolean isFullscreen);

    /**
     * 暂停播放
     */
    void onPlayerPaused(VideoPlayer player);

    /**
     * 静音或取消
     */
    void onMuteChanged(VideoPlayer player, boolean isMute);

    /**
     * 播放信息回调
     */
    void onPlaybackInfoChanged(VideoPlayer player, float bufferedPercent, float bufferedPosition, float progress,
                               float duration, float playSpeed);

    /**
     * 播放停止
     */
    void onPlayerStopped(VideoPlayer player);

    /**
     * 重复/不重复播放改变（一个文件）
     */
    void onRepeatModeChanged(VideoPlayer player, boolean isRepeat);

    /**
     * 重新开始播放
     */
    void onPlayerResumed(VideoPlayer player);

    /**
     * 播放视图销毁
     */
    void onPlayerDestroyed(VideoPlayer player);
}
