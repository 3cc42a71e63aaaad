package com.video.player.hdsax.allformate.Videoplay.player;

/**
 * Package-private, so only classes in this player package can implement or call it.
 */
interface VideoSizeListener {
    /**
     * 视频大小改变回调接口
     *
     * @param surfaceWidth  视图宽
     * @param surfaceHeight 视图高
     */
    void onSizeChanged(int surfaceWidth, int surfaceHeight);
}
