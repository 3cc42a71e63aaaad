/*
 * Plays a video inside a RelativeLayout that builds its own child views: MediaPlayer draws onto a
 * TextureView surface, with on-screen controls, subtitles and a loading spinner layered above it.
 * Playback starts only after the surface exists, a source is set and the player is not yet
 * prepared; prepareAsync leads to onPrepared, which enables the controls and may start playback.
 * While playing, progressTask polls the player every 100 ms to update the seek bar and time
 * labels. A single Matrix (transform) is shared by updateVideoLayout and the touch handler, and
 * holds fitting, pinch zoom and pan, which are applied to the TextureView. onFinishInflate must
 * run before any other method because it creates the player, handler and views, and
 * onDetachedFromWindow releases the player and drops those references.
 */
package com.video.player.hdsax.allformate.Videoplay.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.github.ybq.android.spinkit.style.Pulse;
import com.github.ybq.android.spinkit.style.RotatingCircle;
import com.github.ybq.android.spinkit.style.RotatingPlane;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.github.ybq.android.spinkit.style.Wave;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.Styleables;
import com.video.player.hdsax.allformate.Videoplay.player.subtitle.CaptionsView;
import com.video.player.hdsax.allformate.Videoplay.player.util.EmptyPlayerListener;
import com.video.player.hdsax.allformate.Videoplay.player.util.PlayerUtils;

import java.util.Map;

public class VideoPlayer extends RelativeLayout
        implements
            TextureView.SurfaceTextureListener,
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            View.OnClickListener,
            SeekBar.OnSeekBarChangeListener {
    /**
     * Receives position and duration in milliseconds from progressTask on every tick, through
     * onSizeChanged.
     */
    public VideoSizeListener progressListener;
    /**
     * True while the rotation toggle is locked; set by the rotation button or by releasing a zoom,
     * and cleared by updateVideoLayout whenever zoomMode is off.
     */
    public boolean rotationLocked;
    private int subtitleSize;
    private int subtitleColor;
    /**
     * Aspect choice from 0 to 4, advanced by the aspect button and wrapped back to 0 after 4; 0,
     * or any value outside 1 to 4, uses the video's own ratio.
     */
    private int aspectMode = 0;
    public ImageView screenRotButtonPortrait;
    private ImageView controlBackground;
    private ImageButton lockButton;
    public ScaleGestureDetector scaleDetector;
    /**
     * One-shot flag that makes the next updateVideoLayout show the aspect label, which then clears
     * it again.
     */
    private boolean showAspectLabel = false;
    private boolean rightAligned = true;
    private ImageView aspectButtonLeft;
    private ImageView nextButton;
    private ImageView prevButton;
    /**
     * True while the seek bar is being dragged, and it stops hideControls from hiding the bar
     * under the finger.
     */
    private boolean seeking = false;

    private boolean showSkipButtons = false;
    /**
     * Zoom factor relative to the fitted size; updateVideoLayout resets it to 1, and onScale keeps
     * it between minZoom and maxZoom.
     */
    public float zoomScale = 1;
    /**
     * Set by updateVideoLayout when the surface is wider than tall, and it chooses between the
     * landscape and portrait control layouts.
     */
    private boolean wideVideo = false;
    /**
     * Width and height in pixels of the video after fitting to the surface, before any zoom; the
     * pan limits are derived from these times zoomScale.
     */
    public float fitHeight;
    public float fitWidth;
    private ImageButton nightModeButtonRight;
    private ImageButton nightModeButtonLeft;

    public boolean touchOnLeft = false;

    private boolean nightMode = false;
    /**
     * These record that hideNextButton or hidePrevButton was called, so showPlayButtons keeps that
     * button hidden; the opposite skip click clears them.
     */
    private boolean nextHidden = false;
    private boolean prevHidden = false;
    private View nightView;
    /**
     * Turned on by the first move event of a pinch and then latched, so later single-finger drags
     * pan instead of swiping; only setZooming clears it.
     */
    public boolean zoomMode = false;

    private TextView titleText;
    private ImageView cornerImageRight;
    private LinearLayout rightControls;
    private LinearLayout switchLayout;
    private LinearLayout leftControls;
    private String title;
    private View portraitInclude;
    /**
     * Scratch buffer of nine values for Matrix.getValues, allocated by each GestureHandler, so it
     * stays null until enableControls has run.
     */
    public float[] matrixValues;

    private boolean showBottomProgress = false;
    /**
     * Delay in milliseconds before hideControlsTask hides the controls; an XML attribute can
     * override it.
     */
    private int hideDelay = 2000;
    private boolean hideOnPlay = false;
    /**
     * Passed to setLoadingStyle from onFinishInflate; readAttributes replaces this default with 0
     * when the attribute is absent.
     */
    private int loadingStyleValue = 5;
    private boolean loopValue = false;

    private boolean showToolbar = true;

    private Toolbar toolbar;
    public boolean showRemainingTime = true;
    private boolean autoPlay = true;

    public boolean gesturesEnabled = false;
    /**
     * When true, updateVideoLayout skips fitting and only applies panX and panYValue once more to
     * the current matrix; setZooming sets it, and the aspect, rotation, next and previous clicks
     * clear it.
     */
    private boolean keepMatrix = false;
    private Uri source;
    private Map<String, String> headers;
    public Window window;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public Handler handler;
    private boolean controlsDisabled = false;
    public boolean screenLocked = false;
    public TextureView textureView;
    private Surface surface;
    public View topBar;
    private View progressView;
    public View controls;
    private View touchOverlay;
    private View controlsContainer;

    /**
     * These two flags gate prepareSource: it proceeds only with a surface present and the player
     * not yet prepared.
     */
    private boolean surfaceAvailable;
    public boolean prepared;

    private SpinKitView loadingView;
    private CaptionsView captionsView;
    public VideoPlayerListener callback;
    private ImageView playPauseButton;
    private ImageView repeatButtonPortrait;
    public TextView positionText;
    public TextView durationText;

    public TextView overlayText;
    public SeekBar seekBar;
    public ProgressBar bottomProgress;

    public int surfaceHeight;
    public int surfaceWidth;
    private float pivotX;
    private float pivotY;

    /**
     * Target position in milliseconds for the current horizontal swipe; -1 means no seek is
     * pending, so endGesture seeks only when it is 0 or more.
     */
    public float seekTarget = -1;

    public long downTime = 0;
    /**
     * Number of brightness steps; the window brightness is brightness / 16f, so the steps run from
     * 1/16 up to full.
     */
    public int brightnessMax = 16;
    public int maxVolume;
    private ImageView repeatButton;
    public int gestureCount;

    public float swipeStartX;
    public float swipeStartY;
    public float swipeDelta = 0;
    /**
     * Screen position of the last ACTION_DOWN or second-finger down.
     */
    public PointF downPoint = new PointF();

    public float volumeDelta;
    public float maxZoom = 5.0f;
    public float minZoom = 1.0f;
    public float brightnessDelta;
    /**
     * Signed offset in milliseconds between seekOrigin and the clamped seekTarget, shown in the
     * seek overlay.
     */
    public float seekDelta = -1;
    private int offsetX = 0;
    private int offsetY = 0;

    public ImageView actionImage;
    public float zoomedWidth;
    public float zoomedHeight;


    public Context context;
    public float seekOrigin;
    public ImageView screenRotButton;
    public boolean seekGesture = false;
    private ImageView lockIcon;
    public LinearLayout actionLayout;

    /**
     * Whether playback was running when a swipe-seek or seek-bar drag began, so it restarts
     * afterwards. Both paths share this flag.
     */
    public boolean resumeAfterSeek;
    public float panX = 0;
    public float panYValue = 0;
    public PointF lastTouch = new PointF();
    /**
     * Position in milliseconds applied once after an autoplay prepare, then reset to -1; values of
     * 0 or less are ignored.
     */
    private int initialPosition = -1;
    /**
     * Runs two seconds after the aspect label appears, hides the overlay, and brings back the play
     * buttons if playback is paused.
     */
    private Runnable hideOverlayTask = new Runnable() {
        @Override
        public void run() {
            actionLayout.setVisibility(GONE);
            overlayText.setVisibility(GONE);
            if (!isPlaying()) showPlayButtons();
        }
    };
    /**
     * How far the zoomed video may move left or up before its far edge comes inside the view; the
     * matrix translation is kept within -maxPan to 0.
     */
    public float maxPanX;
    public float maxPanY;
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /**
     * 0 with no finger down, 1 after a single-finger down, 2 once a pinch has started through
     * onScaleBegin or a second finger.
     */
    public int touchState = 0;
    // 1 = right, 2 = left (seek); 3 = down, 4 = up (brightness / volume)
    public int swipeDirection = 0;

    /**
     * Volume and brightness at the start of a vertical swipe; the swipe offset is added to these,
     * and endGesture stores the final values back into them.
     */
    public int startVolume;
    public int startBrightness = 0;
    public int brightness;
    public int volume;
    /**
     * The one transform that every fitting, zoom and pan step changes; onTouch and
     * updateVideoLayout write it to the TextureView.
     */
    public Matrix transform = new Matrix();

    /**
     * The only constructor takes attributes, so the view is built from XML and reads its
     * attributes before onFinishInflate creates the children.
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * readAttributes always installs an EmptyPlayerListener, so the RuntimeException path is
     * reached only after setCallback(null).
     */
    private void reportError(Exception e) {
        if (callback == null)
            throw new RuntimeException(e);
        else
            callback.onPlayerError(this, e);
    }

    /**
     * Fits a video of vw x vh into a w x h surface. ratio is the height-to-width factor. Example
     * in mode 0 with a 1920x1080 video on a 2400x1080 surface: ratio 0.5625, so width 2400 gives
     * height 1350, which exceeds 1080. The height is then capped to 1080 and the width becomes
     * 1920, which gives offsetX 240, offsetY 0 and a scale of 0.8 by 1.
     */
    private void updateVideoLayout(int w, int h, int vw, int vh) {
        // This path keeps the user's zoom: the matrix is not rebuilt, and only the last pan step
        // is added once more.
        if (keepMatrix) {
            transform.postTranslate(panX, panYValue);
            textureView.setTransform(transform);
            return;
        }

        double ratio;
        String mode;
        // In the fixed modes a portrait video (vh > vw) gets the taller ratio, for example 16/9 in
        // mode 1, and a landscape one gets the inverse.
        if (aspectMode == 1) {

            if (vh > vw) ratio = 16d / 9d;
            else ratio = 9d / 16d;
            mode = " 16 : 9 ";

        } else if (aspectMode == 2) {

            if (vh > vw) ratio = 18d / 9d;
            else ratio = 9d / 18d;
            mode = " 18 : 9 ";

        } else if (aspectMode == 3) {

            if (vh > vw) ratio = 19d / 9d;
            else ratio = 9d / 19d;
            mode = " 19 : 9 ";

        } else if (aspectMode == 4) {

            if (vh > vw) ratio = 5d / 3d;
            else ratio = 3d / 5d;
            mode = " 5 : 3 ";

        } else {

            ratio = (double) vh / vw;
            // Any out-of-range mode is normalised to 0 here, so the next aspect click starts again
            // from mode 1.
            aspectMode = 0;
            mode = "Default";

        }

        // The label appears only for the layout pass triggered by an aspect click; the hide task
        // is reposted so repeated clicks extend the two-second display.
        if (showAspectLabel) {
            overlayText.setText(mode);
            actionLayout.setVisibility(VISIBLE);
            overlayText.setVisibility(VISIBLE);
            hidePlayButtons();
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 2000);
            showAspectLabel = false;
        }

        // Refitting while not zoomed unlocks rotation, and the callback is told through
        // onPlayWhenReadyChanged with false.
        if (rotationLocked && !zoomMode) {
            callback.onPlayWhenReadyChanged(this, false);
            rotationLocked = false;
            screenRotButtonPortrait.setImageResource(R.drawable.ic_rot_unlock);
            screenRotButton.setImageResource(R.drawable.ic_rot_unlock);
        }
        int width = w;
        int height = (int) (width * ratio);
        // If the full-width height does not fit, the height is capped and the width derived from
        // it, which letterboxes or pillarboxes the video.
        if (h <= height) {
            height = h;
            width = (int) (h / ratio);
        }
        wideVideo = w > h;
        offsetX = (w - width) / 2;
        offsetY = (h - height) / 2;
        fitWidth = width;
        fitHeight = height;
        zoomScale = 1;
        // setScale replaces the whole matrix, so any earlier zoom or pan is dropped. The scale is
        // relative to the surface because the TextureView stretches its content to its own bounds.
        textureView.getTransform(transform);
        transform.setScale((float) width / w, (float) height / h);
        transform.postTranslate(offsetX, offsetY);
        textureView.setTransform(transform);

        callback.onLoadingChanged(this, false);
        // Derives two values passed to the callback. For a landscape video on a 2400x1080 surface
        // with ratio 0.5625, pivotX is 1080 (the shorter side) and pivotY 607.5. A portrait video
        // uses 60 percent of those amounts.
        if (vw > vh) {
            if (w > h) {
                pivotX = h;
                pivotY = (float) (h * ratio);
            } else {
                pivotX = w;
                pivotY = (float) (w * ratio);
            }
        } else {
            if (w > h) {
                pivotX = h * 0.6f;
                pivotY = (float) (h * ratio * 0.6f);
            } else {
                pivotX = w * 0.6f;
                pivotY = (float) (w * ratio * 0.6f);
            }
        }

        callback.onPlaybackInfoChanged(this, pivotX, pivotY, w, h, vw);

    }


    /**
     * Touch listener that enableControls installs on the touch overlay; it turns touches into
     * taps, seek swipes, brightness and volume swipes, pinch zoom and pan, all stored in the outer
     * player's fields.
     */
    private class GestureHandler implements OnTouchListener {
        /**
         * Each new handler allocates a fresh matrixValues buffer and a new ScaleGestureDetector
         * bound to ZoomListener.
         */
        public GestureHandler() {
            matrixValues = new float[9];
            scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        }

        public void hideOverlays() {
            actionLayout.setVisibility(GONE);
            overlayText.setVisibility(GONE);
        }

        /**
         * Runs on ACTION_UP after a swipe. touchX comes from the down event, so the left half
         * stores the final brightness and the right half the final volume as the starting point
         * for the next swipe.
         */
        public void endGesture() {
            if (touchX < (surfaceWidth / 2) && window != null && !seekGesture) {
                startBrightness = (int) (window.getAttributes().screenBrightness * 16f);
                startBrightness = brightness;
            } else if (touchX >= (surfaceWidth / 2) && window != null && !seekGesture) {
                startVolume = volume;
            }
            // Commits the last seek target and restarts playback if it was running when the swipe
            // began.
            if (seekTarget >= 0 && gesturesEnabled) {
                seekTo((int) seekTarget);
                if (resumeAfterSeek) mediaPlayer.start();
            }
            if (!isPlaying()) showControls();
            actionLayout.setVisibility(GONE);
            overlayText.setVisibility(GONE);
            actionImage.setVisibility(GONE);

        }

        /**
         * Called once when a swipe passes the 100 px threshold. A horizontal swipe pauses playback
         * and records the start position; a vertical one reads the music stream's current and
         * maximum volume, with 100 as the maximum when there is no AudioManager.
         */
        public void beginGesture() {
            if (!gesturesEnabled) return;
            gestureCount = 0;

            if ((swipeDirection == 2 || swipeDirection == 1)) {
                seekGesture = true;
                resumeAfterSeek = isPlaying();
                mediaPlayer.pause();
                seekOrigin = mediaPlayer.getCurrentPosition();
                actionLayout.setVisibility(VISIBLE);
                overlayText.setVisibility(View.VISIBLE);
            } else {
                maxVolume = audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 100;
                if (audioManager != null) startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                seekGesture = false;
            }

        }

        /**
         * Called on every move event of a swipe, with swipeDelta as the absolute distance from
         * where the swipe was recognised.
         */
        public void updateGesture() {
            if (!gesturesEnabled) return;
            if (swipeDirection == 2 || swipeDirection == 1) {
                // Media of at most 6000 ms maps a full-width swipe to the whole duration. Longer
                // media maps a full width to 2 minutes when the touch began in the top half and to
                // 1 minute otherwise. Example: on a 1000 px wide surface, a 250 px swipe begun in
                // the top half moves 30000 ms.
                if ((mediaPlayer.getDuration()) <= 100 * 60) {
                    seekDelta = ((float) mediaPlayer.getDuration() * swipeDelta / surfaceWidth);
                } else if (touchY <= surfaceHeight / 2) {
                    float mp = 2 * 60 * 1000;
                    seekDelta = mp * swipeDelta / surfaceWidth;
                } else if (touchY > surfaceHeight / 2) {
                    float mp = 60 * 1000;
                    seekDelta = mp * swipeDelta / surfaceWidth;
                }
                if (swipeDirection == 2) seekDelta *= -1;
                seekTarget = seekOrigin + seekDelta;
                // Clamping to 0 through the duration and then recomputing seekDelta makes the
                // overlay show the offset actually reachable, not the raw swipe amount.
                if (seekTarget < 0) seekTarget = 0;
                else if (seekTarget > mediaPlayer.getDuration())
                    seekTarget = mediaPlayer.getDuration();
                seekDelta = seekTarget - seekOrigin;
                overlayText.setText(PlayerUtils.formatTime((long) seekTarget, false) + " [" + (swipeDirection == 2 ? "-" : "+") + PlayerUtils.formatTime((long) Math.abs(seekDelta), false) + "]");

                // Seeks live only on every 15th move event, so the player is not flooded with seek
                // requests while the finger moves.
                if (++gestureCount >= 15) {
                    seekTo((int) seekTarget);
                    gestureCount = 0;
                }
                seekBar.setProgress((int) seekTarget);

                return;
            }

            // A vertical swipe clears the seek target so that endGesture does not seek.
            seekTarget = -1;
            if (touchX < (surfaceWidth / 2) && window != null) {
                // Half the surface height equals the full brightness range. Example: with a
                // surface height of 1000 px, a 250 px upward swipe adds 8 steps, and a downward
                // swipe (direction 3) subtracts them. The result is clamped to 1 through 16 and
                // shown as 0 through 15.
                brightnessDelta = brightnessMax * swipeDelta / (surfaceHeight / 2f);
                if (swipeDirection == 3) brightnessDelta = -brightnessDelta;
                brightness = startBrightness + (int) brightnessDelta;
                if (brightness < 1) brightness = 1;
                else if (brightness > brightnessMax) brightness = brightnessMax;
                String msg = String.format(getResources().getString(R.string.brightness), (brightness - 1));
                // The window brightness and overlay change only from the second move event on, so
                // a single jitter event changes nothing; the overlay views are made visible once,
                // at exactly the second event.
                if (++gestureCount >= 2) {
                    overlayText.setText(msg);
                    if (brightness <= 7)
                        actionImage.setBackgroundResource(R.drawable.brightness_less);
                    else
                        actionImage.setBackgroundResource(R.drawable.brightness_high);

                    if (gestureCount == 2) {
                        actionLayout.setVisibility(VISIBLE);
                        overlayText.setVisibility(View.VISIBLE);
                        actionImage.setVisibility(View.VISIBLE);
                    }
                    android.view.WindowManager.LayoutParams layout = window.getAttributes();
                    layout.screenBrightness = brightness / 16f;
                    window.setAttributes(layout);
                }
            } else {
                // The volume uses the same half-height scale over maxVolume, clamped to 0 through
                // maxVolume. Unlike brightness, it is written to the stream on every move event,
                // while the overlay waits for the second.
                volumeDelta = maxVolume * swipeDelta / (surfaceHeight / 2f);
                if (swipeDirection == 3) volumeDelta = -volumeDelta;
                volume = startVolume + (int) volumeDelta;
                if (volume < 0) volume = 0;
                else if (volume > maxVolume) volume = maxVolume;
                String msg = String.format(getResources().getString(R.string.volume), volume);
                if (audioManager != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                if (++gestureCount >= 2) {
                    overlayText.setText(msg);
                    if (volume == 0)
                        actionImage.setBackgroundResource(R.drawable.mute);
                    else if (volume <= 7)
                        actionImage.setBackgroundResource(R.drawable.less_volume);
                    else
                        actionImage.setBackgroundResource(R.drawable.volume);
                    if (gestureCount == 2) {
                        actionLayout.setVisibility(VISIBLE);
                        overlayText.setVisibility(View.VISIBLE);
                        actionImage.setVisibility(View.VISIBLE);
                    }

                }

            }
        }

        /**
         * A tap toggles the controls and records which half was tapped, so updateSwitchLayout can
         * place the alignment switch on that side.
         */
        public void onTap() {
            toggleControls();
            touchOnLeft = touchX < surfaceWidth / 2;
            updateSwitchLayout();
        }

        public void onGestureStart() {
            if (areControlsVisible()) hideControls();
            gestureCount = 0;
        }

        /**
         * Pinch-zoom listener; it scales the shared transform and keeps zoomScale between minZoom
         * and maxZoom.
         */
        private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float origScale = zoomScale;
                // At the upper limit the factor is cut so the matrix lands exactly on maxZoom,
                // scaled about the view centre, and the method returns before any pan correction.
                zoomScale *= scaleFactor;
                if (zoomScale > maxZoom) {
                    zoomScale = maxZoom;
                    scaleFactor = maxZoom / origScale;
                    // The percent label maps minZoom..maxZoom to 0..100. Example: zoomScale 3 with
                    // maxZoom 5 gives (3 - 1) * 100 / 4 = 50 %.
                    overlayText.setText(Math.round((zoomScale - 1) * 100 / (maxZoom - 1)) + " %");

                    gestureCount += 1;
                    maxPanX = zoomedWidth - getWidth();
                    maxPanY = zoomedHeight - getHeight();

                    transform.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                    return true;
                }
                if (zoomScale < minZoom) {
                    zoomScale = minZoom;
                    // As at the cap, the factor is reduced so the matrix lands exactly on minZoom
                    // rather than shrinking below the fitted size.
                    scaleFactor = minZoom / origScale;
                }
                overlayText.setText(Math.round((zoomScale - 1) * 100 / (maxZoom - 1)) + " %");

                if (++gestureCount == 1) {
                    actionLayout.setVisibility(VISIBLE);
                    overlayText.setVisibility(View.VISIBLE);
                }

                // zoomedWidth and zoomedHeight were last set by onTouch on ACTION_MOVE, so these
                // limits use the size from the previous move event.
                maxPanX = zoomedWidth - getWidth();
                maxPanY = zoomedHeight - getHeight();

                // Scales about the view centre when the zoomed width already exceeds the view or
                // the zoomed height still fits in it; otherwise it scales about the pinch focus.
                // When zooming out, the translation read back from the matrix is corrected so the
                // edges do not pull away from the view border.
                if (fitWidth * zoomScale > getWidth() || fitHeight * zoomScale <= getHeight()) {
                    transform.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                    if (scaleFactor < 1) {
                        transform.getValues(matrixValues);
                        float x = matrixValues[Matrix.MTRANS_X];
                        float y = matrixValues[Matrix.MTRANS_Y];


                        // While the zoomed video is still narrower than the view, only the
                        // vertical offset is corrected; otherwise only the horizontal one.
                        if (Math.round(fitWidth * zoomScale) < getWidth()) {
                            if (y < -maxPanY) {
                                panX = 0;
                                panYValue = -(y + maxPanY);
                            } else if (y > 0) {
                                panX = 0;
                                panYValue = -y;
                            }
                        } else {
                            if (x < -maxPanX) {
                                panX = -(x + maxPanX);
                                panYValue = 0;
                            } else if (x > 0) {
                                panX = -x;
                                panYValue = 0;
                            }
                        }
                        transform.postTranslate(panX, panYValue);
                    }
                } else {
                    // Around the focus point both axes can drift, so each is checked; a vertical
                    // correction overrides a horizontal one set just before, because both write
                    // panX and panYValue.
                    transform.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                    if (scaleFactor < 1) {


                        transform.getValues(matrixValues);
                        float x = matrixValues[Matrix.MTRANS_X];
                        float y = matrixValues[Matrix.MTRANS_Y];
                        if (x < -maxPanX) {
                            panX = -(x + maxPanX);
                            panYValue = 0;
                        } else if (x > 0) {
                            panX = -x;
                            panYValue = 0;
                        }
                        if (y < -maxPanY) {
                            panX = 0;
                            panYValue = -(y + maxPanY);
                        } else if (y > 0) {
                            panX = 0;
                            panYValue = -y;
                        }
                        transform.postTranslate(panX, panYValue);
                    }
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (areControlsVisible()) hideControls();
                touchState = 2;
                return true;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            transform.getValues(matrixValues);
            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];
            PointF curr = new PointF(ev.getX(), ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    touchX = ev.getX();
                    touchY = ev.getY();
                    gestureType = 0;
                    lastTouch.set(touchX, touchY);
                    downPoint.set(lastTouch);
                    touchState = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // After a pinch has set zoomMode, single-finger moves pan the zoomed video;
                    // during the pinch itself (touchState 2) only the sizes are refreshed.
                    if (touchState == 2 || zoomMode) {

                        zoomMode = true;
                        zoomedWidth = Math.round(fitWidth * zoomScale);
                        zoomedHeight = Math.round(fitHeight * zoomScale);
                        if (touchState != 2) {

                            float deltaX = curr.x - lastTouch.x;
                            float deltaY = curr.y - lastTouch.y;
                            boolean applyX = false;
                            boolean applyY = false;

                            // If the zoomed video is smaller than the view on both axes, nothing
                            // moves. Otherwise it pans only along an axis where it overflows.
                            if (zoomedWidth >= getWidth() || zoomedHeight >= getHeight()) {
                                applyX = true;
                                applyY = true;
                                if (zoomedWidth < getWidth()) {
                                    deltaX = 0;
                                    applyX = false;
                                } else if (zoomedHeight < getHeight()) {
                                    deltaY = 0;
                                }
                            }
                            // Keeps the translation between -maxPan and 0. Example: x = -100 and
                            // deltaX = 150 would give 50, so deltaX becomes 100 and the left edge
                            // stops at the view edge.
                            if (applyY) {
                                float newY = y + deltaY;
                                if (newY > 0) deltaY = -y;
                                else if (newY < -maxPanY) deltaY = -(y + maxPanY);
                            }
                            if (applyX) {
                                float newX = x + deltaX;
                                if (newX > 0) deltaX = -x;
                                else if (newX < -maxPanX) deltaX = -(x + maxPanX);
                            }
                            panX = deltaX;
                            panYValue = deltaY;
                            transform.postTranslate(panX, panYValue);
                            lastTouch.set(curr.x, curr.y);
                        }
                    } else if (!zoomMode) {
                        // Before a swipe is recognised, distances are measured from the down
                        // point; afterwards they are measured from where it was recognised, so the
                        // first 100 px are not counted. Whichever axis passes 100 px first fixes
                        // the swipe type for the rest of the touch.
                        float dx = 0, dy = 0;
                        dx = gestureType == 0 ? ev.getX() - touchX : ev.getX() - swipeStartX;
                        dy = gestureType == 0 ? ev.getY() - touchY : ev.getY() - swipeStartY;
                        if (gestureType == 0 && Math.abs(dx) > 100) {
                            hideControls();
                            gestureType = 1;
                            swipeStartX = ev.getX();
                            swipeStartY = ev.getY();
                            if (dx > 0) swipeDirection = 1;
                            else swipeDirection = 2;
                            beginGesture();
                            dx = 0;
                        } else if (gestureType == 0 && Math.abs(dy) > 100) {
                            hideControls();
                            gestureType = 2;
                            swipeStartX = ev.getX();
                            swipeStartY = ev.getY();
                            if (dy > 0) swipeDirection = 3;
                            else swipeDirection = 4;
                            beginGesture();
                            dy = 0;
                        }
                        // The direction follows the current sign, so a swipe can reverse, for
                        // example from forward to backward seeking, without lifting the finger.
                        if (gestureType == 1) {
                            if (dx > 0) {
                                swipeDirection = 1;
                                swipeDelta = dx;
                            }
                            else {
                                swipeDirection = 2;
                                swipeDelta = -dx;
                            }
                            updateGesture();
                        } else if (gestureType == 2) {
                            if (dy > 0) {
                                swipeDirection = 3;
                                swipeDelta = dy;
                            }
                            else {
                                swipeDirection = 4;
                                swipeDelta = -dy;
                            }
                            updateGesture();
                        }
                    }
                    break;
                // Lifting one finger of a pinch only hides the zoom percent overlay; the zoom
                // itself stays.
                case MotionEvent.ACTION_POINTER_UP:
                    hideOverlays();
                    break;
                // A second finger hides the controls and switches to pinch state before the scale
                // detector starts reporting.
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastTouch.set(ev.getX(), ev.getY());
                    downPoint.set(lastTouch);
                    onGestureStart();
                    touchState = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    touchState = 0;
                    // A tap is a touch with no swipe, outside zoom mode, released within 150 ms of
                    // ACTION_DOWN.
                    if ((gestureType == 0 && !zoomMode) && System.currentTimeMillis() - downTime < 150) {
                        onTap();
                    } else {
                        // Releasing in zoom mode without a swipe locks rotation, sets both
                        // rotation icons to locked, and tells the callback through
                        // onLoadingChanged(true) and onPlayWhenReadyChanged(true).
                        if (gestureType == 0 && zoomMode) {
                            callback.onLoadingChanged(VideoPlayer.this, true);
                            rotationLocked = true;
                            callback.onPlayWhenReadyChanged(VideoPlayer.this, true);
                            screenRotButtonPortrait.setImageResource(R.drawable.ic_rot_lock);
                            screenRotButton.setImageResource(R.drawable.ic_rot_lock);
                        } else if (gestureType > 0) endGesture();
                    }
                    break;
            }
            textureView.setTransform(transform);
            textureView.invalidate();
            return true;
        }

    }

    /**
     * Reads the XML attributes by their positions in the Styleables.VideoPlayer array. Without
     * attributes, only the subtitle size and colour are set and the field defaults remain. Any
     * read failure is printed, and the values read so far are kept.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.BLACK);
        this.context = context;
        if (attrs == null) {
            subtitleSize = getResources().getDimensionPixelSize(R.dimen.subtitle_size);
            subtitleColor = ContextCompat.getColor(context, R.color.subtitle_color);


        } else {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.VideoPlayer, 0, 0);
            try {
                String source = a.getString(9);
                if (source != null && !source.trim().isEmpty())
                    this.source = Uri.parse(source);
                String title = a.getString(13);
                if (title != null && !title.trim().isEmpty())
                    this.title = title;
                loadingStyleValue = a.getInt(5, 0);
                hideDelay = a.getInteger(3, hideDelay);
                hideOnPlay = a.getBoolean(4, false);
                autoPlay = a.getBoolean(0, true);
                loopValue = a.getBoolean(6, false);
                showRemainingTime = a.getBoolean(8, true);
                showBottomProgress = a.getBoolean(1, false);
                gesturesEnabled = a.getBoolean(12, false);
                showToolbar = a.getBoolean(7, true);
                controlsDisabled = a.getBoolean(2, false);
                subtitleSize = a.getDimensionPixelSize(11, getResources().getDimensionPixelSize(R.dimen.subtitle_size));
                subtitleColor = a.getColor(10, ContextCompat.getColor(context, R.color.subtitle_color));


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The TypedArray is recycled in finally so it is returned even when a read throws.
                a.recycle();
            }
        }
        // The default listener means the many unguarded callback calls never see null unless
        // setCallback(null) is used.
        callback = new EmptyPlayerListener();

    }

    /**
     * seekBar doubles as a check that the views exist: it is null before onFinishInflate and after
     * detach.
     */
    private void setControlsEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
            positionText.setEnabled(enabled);
            positionText.setAlpha(enabled ? 1f : 0.4f);
            touchOverlay.setEnabled(enabled);
        }
    }

    /**
     * Safe to call from several places, because it returns unless the surface exists, the player
     * is unprepared and a source is set; whichever of these arrives last starts loading.
     * prepareAsync later leads to onPrepared or onError.
     */
    private final void prepareSource() {
        if (!surfaceAvailable || prepared || source == null) return;
        try {
            hideControls();
            if (callback != null) callback.onPlayerResumed(this);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            if ("http".equals(source.getScheme()) || "https".equals(source.getScheme())) {
                if (mediaPlayer != null) mediaPlayer.setDataSource(getContext(), source, headers);
            } else {
                if (mediaPlayer != null) mediaPlayer.setDataSource(getContext(), source, headers);
            }
            if (mediaPlayer != null) mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }


    /**
     * Next and previous appear only when skip buttons are enabled and neither was hidden through
     * hideNextButton or hidePrevButton.
     */
    public void showPlayButtons() {
        playPauseButton.setVisibility(VISIBLE);
        if (showSkipButtons) {
            if (!nextHidden) nextButton.setVisibility(VISIBLE);
            if (!prevHidden) prevButton.setVisibility(VISIBLE);
        }
    }

    public void showControlsLayout() {
        showPlayButtons();
        // wideVideo comes from the last updateVideoLayout: a wide surface shows the left and right
        // side columns, and a tall one shows the portrait include.
        if (wideVideo) {
            leftControls.setVisibility(VISIBLE);
            rightControls.setVisibility(VISIBLE);
            switchLayout.setVisibility(VISIBLE);
            portraitInclude.setVisibility(GONE);
        } else {
            portraitInclude.setVisibility(VISIBLE);
            leftControls.setVisibility(GONE);
            rightControls.setVisibility(GONE);
            switchLayout.setVisibility(GONE);
        }
    }

    /**
     * Starts playback and posts progressTask, recreating the handler if release had cleared it.
     * The callback is notified through onPlayerPrepared.
     */
    public void play() {
        if (mediaPlayer != null) {
            playPauseButton.setImageResource(R.drawable.ic_pause);
            mediaPlayer.start();
            callback.onPlayerPrepared(this);
            if (handler == null) handler = new Handler();
            handler.post(progressTask);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // MediaPlayer.stop throws in some player states; the error is swallowed so the timers
            // are still cleared.
            try {
                mediaPlayer.stop();
            } catch (Throwable ignored) {
            }
            if (handler != null) {
                handler.removeCallbacks(hideControlsTask);
                handler.removeCallbacks(progressTask);
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Mirrors the two side columns: with rightAligned, the left column goes to the right edge and
     * the right one to the left, and the corner backgrounds are swapped to match. The switch is
     * repositioned afterwards because its anchors depend on the alignment.
     */
    public void applyAlignment() {
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        if (rightAligned) {
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            aspectButtonLeft.setBackgroundResource(R.drawable.svg_rightup_background);
            controlBackground.setBackgroundResource(R.drawable.svg_contrl_back_mirrord);
            cornerImageRight.setBackgroundResource(R.drawable.svg_rightdown_background);
            screenRotButtonPortrait.setBackgroundResource(R.drawable.svg_leftup_background);
            repeatButtonPortrait.setBackgroundResource(R.drawable.svg_control_back);
            nightModeButtonLeft.setBackgroundResource(R.drawable.svg_leftdown_background);
        } else {
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            aspectButtonLeft.setBackgroundResource(R.drawable.svg_leftup_background);
            controlBackground.setBackgroundResource(R.drawable.svg_control_back);
            cornerImageRight.setBackgroundResource(R.drawable.svg_leftdown_background);
            screenRotButtonPortrait.setBackgroundResource(R.drawable.svg_rightup_background);
            repeatButtonPortrait.setBackgroundResource(R.drawable.svg_contrl_back_mirrord);
            nightModeButtonLeft.setBackgroundResource(R.drawable.svg_rightdown_background);
        }
        leftControls.setLayoutParams(leftLp);
        rightControls.setLayoutParams(rightLp);
        updateSwitchLayout();
    }


    public void toggleControls() {
        if (controlsDisabled) return;
        if (areControlsVisible()) hideControls();
        else {
            resetHideTimer();
            showControls();
        }
    }

    /**
     * Anchors the alignment switch beside whichever side column is on the tapped side; anchor 0
     * leaves the other side unanchored.
     */
    public void updateSwitchLayout() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        if (touchOnLeft) {
            lp.addRule(LEFT_OF, 0);
            if (rightAligned) lp.addRule(RIGHT_OF, R.id.screen_rot_layout);
            else lp.addRule(RIGHT_OF, R.id.linear_layout);
        } else {
            lp.addRule(RIGHT_OF, 0);
            if (rightAligned) lp.addRule(LEFT_OF, R.id.linear_layout);
            else lp.addRule(LEFT_OF, R.id.screen_rot_layout);
        }
        switchLayout.setLayoutParams(lp);
    }

    /**
     * Hides every control and detaches the gesture handler, so taps and swipes on the overlay do
     * nothing until enableControls.
     */
    public void disableControls() {
        controlsDisabled = true;
        controls.setVisibility(GONE);
        hidePlayButtons();
        topBar.setVisibility(GONE);
        touchOverlay.setOnTouchListener(null);
        touchOverlay.setClickable(false);
    }

    public void disableGestures() {
        gesturesEnabled = false;
    }

    /**
     * Installs a new GestureHandler on each call, which also replaces the scale detector and the
     * matrixValues buffer.
     */
    public void enableControls() {
        controlsDisabled = false;
        touchOverlay.setClickable(true);
        touchOverlay.setOnTouchListener(new GestureHandler());
    }

    public void enableGestures() {
        gesturesEnabled = true;
    }

    /**
     * A window is needed for brightness swipes; without one, every vertical swipe adjusts the
     * volume.
     */
    public void attachWindow(Window window) {
        gesturesEnabled = true;
        this.window = window;
    }

    /**
     * Returns -1 once the player has been released.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) return -1;
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mediaPlayer == null) return -1;
        return mediaPlayer.getDuration();
    }

    public int getHideControlsDuration() {
        return hideDelay;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Restarts the auto-hide countdown from the full hideDelay; it does nothing after release has
     * cleared the handler.
     */
    public void resetHideTimer() {
        if (handler != null) {
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, hideDelay);
        }
    }

    public void setShowSkipButtons(boolean state) {
        showSkipButtons = state;
    }

    /**
     * Does nothing when controls are disabled, already hidden, not yet inflated, or while the seek
     * bar is being dragged. Otherwise it slides the controls down by their height while fading
     * them out, marks them GONE when the animation ends, and tells the callback through
     * onMuteChanged(false).
     */
    public void hideControls() {
        if (controlsDisabled) return;
        if (!areControlsVisible()) return;
        if (seekBar == null) return;
        if (seeking) return;
        callback.onMuteChanged(this, false);
        seekBar.setEnabled(false);
        hideAllControls();
        controls.animate().cancel();
        controls.setAlpha(1f);
        controls.setTranslationY(0f);
        controls.setVisibility(VISIBLE);
        controls.animate().alpha(0f).translationY(controls.getHeight())
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (controls != null) controls.setVisibility(GONE);
                    }
                }).start();

        // The subtitles slide down with the controls, then snap back to offset 0 once the
        // animation ends.
        final View captionParent = (View) captionsView.getParent();
        captionParent.animate().cancel();
        captionParent.animate().translationY(controls.getHeight())
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        captionParent.setTranslationY(0f);
                    }
                }).start();

        // The thin bottom bar fades in as the full controls leave, so progress stays visible.
        if (showBottomProgress) {
            bottomProgress.animate().cancel();
            bottomProgress.setAlpha(0f);
            bottomProgress.animate().alpha(1f).start();
        }
        hideTopBar();
    }


    public void hidePlayButtons() {
        playPauseButton.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        prevButton.setVisibility(GONE);
    }

    public void hideAllControls() {
        hidePlayButtons();
        leftControls.setVisibility(GONE);
        rightControls.setVisibility(GONE);
        switchLayout.setVisibility(GONE);
        portraitInclude.setVisibility(GONE);
    }

    /**
     * Visibility is judged by alpha rather than the View visibility, so controls halfway through a
     * fade-out already count as hidden.
     */
    public boolean areControlsVisible() {
        return !controlsDisabled && controls != null && !(controls.getAlpha() <= 0.5f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) callback.onPlaybackStateChanged(percent);
        if (seekBar != null) {
            if (percent == 100) {
                seekBar.setSecondaryProgress(0);
                bottomProgress.setSecondaryProgress(0);
            } else {
                int secProg = (int) (seekBar.getMax() * (percent / 100f));
                seekBar.setSecondaryProgress(secProg);
                bottomProgress.setSecondaryProgress(secProg);
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.duration) {
            resetHideTimer();
            showRemainingTime = !showRemainingTime;
        } else if (v.getId() == R.id.position) {
        } else if (v.getId() == R.id.play_pause) {
            resetHideTimer();
            if (mediaPlayer.isPlaying()) {
                callback.onRepeatModeChanged(this, true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                pause();
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
                if (hideOnPlay && !controlsDisabled) {
                    // With hide-on-play, the controls hide two seconds after play is pressed,
                    // unless the timer is reset again first.
                    handler.postDelayed(hideControlsTask, 2000);
                }
                play();
            }
        } else if (v.getId() == R.id.play_next) {
            // Next and previous are reported to the callback through onPlayerCompleted and
            // onPlayerReleased. Each one restores the opposite skip button, drops the zoom, and
            // refits in default aspect mode.
            Toast.makeText(context, "Play Next", Toast.LENGTH_SHORT).show();
            resetHideTimer();
            callback.onPlayerCompleted(this);
            prevButton.setVisibility(VISIBLE);
            prevHidden = false;
            keepMatrix = false;
            aspectMode = 0;
            updateVideoLayout(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (v.getId() == R.id.play_prev) {
            resetHideTimer();
            callback.onPlayerReleased(this);
            nextButton.setVisibility(VISIBLE);
            nextHidden = false;
            keepMatrix = false;
            aspectMode = 0;
            updateVideoLayout(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (v.getId() == R.id.repeat) {
            resetHideTimer();
            loopValue = !loopValue;
            repeatButtonPortrait.setImageResource(loopValue ? R.drawable.svg_repeat_on : R.drawable.svg_repeat_off);
            repeatButton.setImageResource(loopValue ? R.drawable.svg_repeat_on : R.drawable.svg_repeat_off);
            Toast.makeText(context, loopValue ? "Repeat ON" : "Repeat OFF", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.aspect_ratio) {
            resetHideTimer();
            keepMatrix = false;
            showAspectLabel = true;
            // Cycles the aspect mode 1, 2, 3, 4, 0, and asks updateVideoLayout to show the mode
            // label once.
            aspectMode++;
            if (aspectMode == 5) aspectMode = 0;
            updateVideoLayout(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (v.getId() == R.id.video_float) {
            callback.onFullscreenChanged(this, true);
        } else if (v.getId() == R.id.screen_rotn) {
            resetHideTimer();
            keepMatrix = false;
            // Toggles the rotation lock, keeps both rotation icons in sync, and passes the new
            // state to the callback through onPlayWhenReadyChanged.
            rotationLocked = !rotationLocked;
            if (rotationLocked) {
                screenRotButtonPortrait.setImageResource(R.drawable.ic_rot_lock);
                screenRotButton.setImageResource(R.drawable.ic_rot_lock);
                callback.onPlayWhenReadyChanged(this, true);
            } else {
                screenRotButtonPortrait.setImageResource(R.drawable.ic_rot_unlock);
                screenRotButton.setImageResource(R.drawable.ic_rot_unlock);
                callback.onPlayWhenReadyChanged(this, false);
            }
            Toast.makeText(context, rotationLocked ? "AutoRotation OFF" : "AutoRotation ON", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.night_mode_toggler) {
            resetHideTimer();
            nightMode = !nightMode;
            if (nightMode) {
                nightModeButtonLeft.setImageResource(R.drawable.night_mode_on);
                nightModeButtonRight.setImageResource(R.drawable.night_mode_on);
                nightView.setVisibility(VISIBLE);
            } else {
                nightModeButtonLeft.setImageResource(R.drawable.night_mode_off);
                nightModeButtonRight.setImageResource(R.drawable.night_mode_off);
                nightView.setVisibility(GONE);
            }
            Toast.makeText(context, nightMode ? "Night Mode ON" : "Night Mode OFF", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.align_switch) {
            resetHideTimer();
            rightAligned = !rightAligned;
            applyAlignment();
        }
        // LOCK SCREEN
        else if (v.getId() == R.id.screen_lock1) {
            screenLocked = true;
            lockIcon.setVisibility(VISIBLE);
            lockIcon.setImageResource(2131230945);
            disableGestures(); // disable swipe/volume/brightness
        }

        // UNLOCK SCREEN
        else if (v.getId() == R.id.unlocklay) {
            screenLocked = false;
            lockIcon.setVisibility(GONE);
            lockButton.setImageResource(2131230924);
            enableGestures(); // enable swipe/volume/brightness
        } else if (v.getId() == R.id.iclocklan) {
            screenLocked = true;
            lockIcon.setVisibility(VISIBLE);
            lockIcon.setImageResource(2131230945);
            disableGestures(); // disable swipe/volume/brightness
        }


    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (handler != null) handler.removeCallbacks(progressTask);
        int end = seekBar.getMax();
        seekBar.setProgress(end);
        bottomProgress.setProgress(end);
        if (loopValue) {
            play();
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);
            if (!zoomMode) showControls();
        }
        if (callback != null) callback.onPlayerPaused(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        seekBar = null;
        positionText = null;
        durationText = null;
        controls = null;
        touchOverlay = null;
        progressView = null;
        if (handler != null) {
            handler.removeCallbacks(progressTask);
            handler = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returns false for what == -38 without reporting. Returning false from an error listener
        // makes MediaPlayer call onCompletion afterwards.
        if (what == -38) return false;
        String message = "Preparation/playback error (" + what + "): ";
        switch (what) {
            default:
                message += "Unknown error";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                message += "I/O error";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                message += "Malformed";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                message += "Not valid for progressive playback";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                message += "Server died";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                message += "Timed out";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                message += "Unsupported";
                break;
        }
        reportError(new Exception(message));
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setKeepScreenOn(true);
        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        LayoutInflater li = LayoutInflater.from(getContext());
        View surfaceLayout = li.inflate(R.layout.include_surface, this, false);
        addView(surfaceLayout);


        textureView = surfaceLayout.findViewById(R.id.textureview);
        textureView.setSurfaceTextureListener(this);

        nightView = surfaceLayout.findViewById(R.id.night_view);


        progressView = li.inflate(R.layout.include_progress, this, false);
        loadingView = progressView.findViewById(R.id.spin_kit);
        bottomProgress = progressView.findViewById(R.id.progressBarBottom);


        // Colours the spinner with the theme's accent colour.
        TypedValue currentTheme = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, currentTheme, true);
        loadingView.setColor(currentTheme.data);
        setLoadingStyle(loadingStyleValue);
        overlayText = progressView.findViewById(R.id.position_textview);
        overlayText.setShadowLayer(3.0f, 3.0f, 3.0f, Color.BLACK);
        actionImage = progressView.findViewById(R.id.action_image);
        actionLayout = progressView.findViewById(R.id.action_layout);

        addView(progressView);


        touchOverlay = new FrameLayout(getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            touchOverlay.setForeground(PlayerUtils.getThemeDrawable(getContext(), R.attr.selectableItemBackground));

        addView(touchOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlsContainer = li.inflate(R.layout.container_view, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(controlsContainer, lp);

        controls = controlsContainer.findViewById(R.id.seeek_controls);

        ImageButton imageButton = controls.findViewById(R.id.aspect_ratio);
        imageButton.setOnClickListener(this);

        ImageView videoFloat = controls.findViewById(R.id.video_float);
        videoFloat.setOnClickListener(this);

        screenRotButton = controls.findViewById(R.id.screen_rotn);
        screenRotButton.setOnClickListener(this);

        repeatButton = controls.findViewById(R.id.repeat);
        repeatButton.setOnClickListener(this);

        lockButton = controls.findViewById(R.id.screen_lock1);
        lockButton.setOnClickListener(this);

        nightModeButtonRight = controls.findViewById(R.id.night_mode_toggler);
        nightModeButtonRight.setOnClickListener(this);

        portraitInclude = controls.findViewById(R.id.include_portrait);
        topBar = controlsContainer.findViewById(R.id.toolbar);
        toolbar = topBar.findViewById(R.id.toolbar);
        titleText = topBar.findViewById(R.id.toolbar_title);
        titleText.setText(title);
        topBar.setVisibility(showToolbar ? VISIBLE : GONE);


        playPauseButton = controlsContainer.findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(this);
        nextButton = controlsContainer.findViewById(R.id.play_next);
        nextButton.setOnClickListener(this);
        prevButton = controlsContainer.findViewById(R.id.play_prev);
        prevButton.setOnClickListener(this);

        leftControls = controlsContainer.findViewById(R.id.linear_layout);
        aspectButtonLeft = leftControls.findViewById(R.id.aspect_ratio);
        aspectButtonLeft.setOnClickListener(this);

        ImageButton audioTracksButton = leftControls.findViewById(R.id.audio_eq1);
        audioTracksButton.setOnClickListener(this);
        // The audio button doubles as the background that applyAlignment mirrors.
        controlBackground = audioTracksButton;

        cornerImageRight = leftControls.findViewById(R.id.video_float);
        cornerImageRight.setOnClickListener(this);

        rightControls = controlsContainer.findViewById(R.id.screen_rot_layout);
        lockIcon = controlsContainer.findViewById(R.id.unlocklay);
        lockIcon.setOnClickListener(this);
        screenRotButtonPortrait = rightControls.findViewById(R.id.screen_rotn);
        screenRotButtonPortrait.setOnClickListener(this);
        repeatButtonPortrait = rightControls.findViewById(R.id.repeat);

        repeatButtonPortrait.setOnClickListener(this);
        nightModeButtonLeft = findViewById(R.id.night_mode_toggler);
        nightModeButtonLeft.setOnClickListener(this);
        ImageView locklan = rightControls.findViewById(R.id.iclocklan);
        locklan.setOnClickListener(this);

        switchLayout = controlsContainer.findViewById(R.id.switch_layout);
        imageButton = switchLayout.findViewById(R.id.align_switch);
        imageButton.setOnClickListener(this);

        View subsView = li.inflate(R.layout.include_subtitle, this, false);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.include_relativelayout);
        lp.alignWithParent = true;
        captionsView = subsView.findViewById(R.id.subs_box);
        captionsView.setPlayer(mediaPlayer);
        captionsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        captionsView.setTextColor(subtitleColor);
        addView(subsView, lp);

        seekBar = controls.findViewById(R.id.seeker);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = controls.findViewById(R.id.position);
        positionText.setText(PlayerUtils.formatTime(0, false));
        durationText = controls.findViewById(R.id.duration);
        durationText.setText(PlayerUtils.formatTime(0, true));
        durationText.setOnClickListener(this);

        // Gesture handling is attached only when the attributes leave controls enabled.
        if (controlsDisabled) disableControls();
        else enableControls();

        setBottomProgressBarVisibility(showBottomProgress);
        // Controls stay disabled until onPrepared; prepareSource usually returns here because the
        // surface arrives later, in onSurfaceTextureAvailable.
        setControlsEnabled(false);
        prepareSource();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.setOnVideoSizeChangedListener(VideoPlayer.this);
        loadingView.setVisibility(INVISIBLE);

        prepared = true;
        if (callback != null) callback.onPlayerStopped(this);
        positionText.setText(PlayerUtils.formatTime(0, false));
        durationText.setText(PlayerUtils.formatTime(mp.getDuration(), false));
        seekBar.setProgress(0);
        seekBar.setMax(mp.getDuration());
        setControlsEnabled(true);

        if (autoPlay) {
            // With hide-on-play, the controls are hidden 500 ms after autoplay starts, even though
            // showControls runs just below.
            if (!controlsDisabled && hideOnPlay)
                handler.postDelayed(hideControlsTask, 500);

            play();
            showControls();

            // The initial position is applied only after autoplay starts and is cleared so it is
            // used once; without autoplay it is kept.
            if (initialPosition > 0) {
                seekTo(initialPosition);
                initialPosition = -1;
            }
        } else {
            // Starting and then pausing leaves the player paused at the start instead of idle in
            // the prepared state.
            mediaPlayer.start();
            mediaPlayer.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags seek; setProgress calls from progressTask report fromUser false, so they do
        // not seek again.
        if (fromUser) {
            seekTo(progress);
            overlayText.setText(PlayerUtils.formatTime(progress, false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        resumeAfterSeek = isPlaying();
        if (resumeAfterSeek) mediaPlayer.pause();
        hidePlayButtons();
        actionLayout.setVisibility(View.VISIBLE);
        overlayText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (resumeAfterSeek) mediaPlayer.start();
        else showPlayButtons();
        actionLayout.setVisibility(GONE);
        overlayText.setVisibility(GONE);
        resetHideTimer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceAvailable = true;
        this.surface = new Surface(surface);
        if (prepared) mediaPlayer.setSurface(this.surface);
        else prepareSource();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The wrapping Surface is released here; the matching new one is created in
        // onSurfaceTextureAvailable.
        surfaceAvailable = false;
        if (this.surface != null) this.surface.release();
        this.surface = null;
        // Returning true lets the TextureView release the SurfaceTexture; a new one comes with
        // the next onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        hideControls();
        if (!isPlaying() && prepared) {
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.start();
            mediaPlayer.pause();
            playPauseButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.setVolume(1, 1);
        }
        updateVideoLayout(width, height, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        updateVideoLayout(surfaceWidth, surfaceHeight, width, height);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void hideNextButton() {
        nextButton.setVisibility(GONE);
        nextHidden = true;
    }

    public void hidePrevButton() {
        prevButton.setVisibility(GONE);
        prevHidden = true;
    }

    public void setZooming(boolean value) {
        // keepMatrix stays true until an aspect, rotation, next or previous click clears it, so
        // later size changes keep the zoomed matrix.
        zoomMode = value;
        keepMatrix = true;
        updateVideoLayout(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBottomProgressBarVisibility(boolean visible) {
        this.showBottomProgress = visible;
        if (visible) bottomProgress.setVisibility(VISIBLE);
        else bottomProgress.setVisibility(GONE);
    }

    public void setCallback(VideoPlayerListener callback) {
        this.callback = callback;
    }

    public void setCaptionLoadListener(CaptionsView.CaptionsLoadListener l) {
        captionsView.setCaptionsViewLoadListener(l);
    }

    public void setHideControlsDuration(int milliseconds) {
        this.hideDelay = milliseconds;
    }

    public void setHideControlsOnPlay(boolean hide) {
        this.hideOnPlay = hide;
    }

    public void setInitialPosition(int pos) {
        this.initialPosition = pos;
    }

    public void setLoadingStyle(int style) {

        Sprite drawable;
        switch (style) {
            case 0:
                drawable = new DoubleBounce();
                break;
            case 1:
                drawable = new RotatingPlane();
                break;
            case 2:
                drawable = new Wave();
                break;
            case 3:
                drawable = new WanderingCubes();
                break;
            case 4:
                drawable = new Pulse();
                break;
            case 5:
                drawable = new ChasingDots();
                break;
            case 6:
                drawable = new ThreeBounce();
                break;
            case 7:
                drawable = new Circle();
                break;
            case 8:
                drawable = new CubeGrid();
                break;
            case 9:
                drawable = new FadingCircle();
                break;
            case 10:
                drawable = new RotatingCircle();
                break;
            default:
                drawable = new ThreeBounce();
                break;
        }
        loadingView.setIndeterminateDrawable(drawable);
    }

    public void setLoop(boolean loop) {
        this.loopValue = loop;
    }

    public void setProgressCallback(VideoSizeListener listener) {
        this.progressListener = listener;
    }

    public void setSource(Uri source) {
        // prepareSource returns early while the player is still prepared, so a new source needs
        // resetPlayer first.
        this.source = source;
        if (mediaPlayer != null) prepareSource();
    }

    /**
     * Updates the title view directly; the title field read from XML is used only once, in
     * onFinishInflate.
     */
    public void setmTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * Does nothing unless playing; otherwise it stops both timers so the controls stay up while
     * paused. The callback is notified through onPlayerDestroyed.
     */
    public void pause() {
        if (mediaPlayer != null && isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.pause();

            callback.onPlayerDestroyed(this);

            if (handler != null) {
                handler.removeCallbacks(hideControlsTask);
                handler.removeCallbacks(progressTask);

            }
        }
    }

    public void release() {
        // Clearing prepared and nulling the player makes prepareSource, progressTask and the
        // getters inert; play() would recreate the handler but not the player.
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            mediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(progressTask);
            handler = null;
        }
    }

    public void resetPlayer() {
        if (mediaPlayer != null) {
            prepared = false;
            // reset returns the player to the idle state, so a later setSource can call
            // prepareSource again, which also reattaches the surface.
            mediaPlayer.reset();

            prepared = false;
        }
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) mediaPlayer.seekTo(pos);
    }

    public void setPlayerVolume(float left, float right) {
        // Throws IllegalStateException until onPrepared has run, and again after release or
        // resetPlayer.
        if (mediaPlayer != null && prepared)
            mediaPlayer.setVolume(left, right);
        else
            throw new IllegalStateException("You cannot use setVolume(float, float) until the player is prepared.");
    }

    public void showControls() {
        // While locked, each call toggles only the lock icon; otherwise the controls fade in, the
        // subtitles slide up from the controls' height, and the bottom bar fades out. The callback
        // is notified through onMuteChanged(true).
        if (screenLocked) {
            if (lockIcon.getVisibility() == VISIBLE) {
                lockIcon.setVisibility(GONE);
            } else {
                lockIcon.setVisibility(VISIBLE);
            }
        } else {
            callback.onMuteChanged(this, true);
            if (!controlsDisabled && !areControlsVisible()) {
                if (seekBar != null) {
                    seekBar.setEnabled(true);
                    showControlsLayout();
                    controls.animate().cancel();
                    controls.setAlpha(0f);
                    controls.setVisibility(VISIBLE);
                    controls.animate().alpha(1f).translationY(0f).setListener(null)
                            .setInterpolator(new DecelerateInterpolator()).start();

                    final View captionParent = (View) captionsView.getParent();
                    captionParent.animate().cancel();
                    captionParent.setTranslationY(controls.getHeight());
                    captionParent.animate().translationY(0f)
                            .setInterpolator(new DecelerateInterpolator()).start();
                    if (showBottomProgress) {
                        bottomProgress.animate().cancel();
                        bottomProgress.setAlpha(1f);
                        bottomProgress.animate().alpha(0f).start();
                    }
                    if (showToolbar) {
                        topBar.setBackgroundResource(R.drawable.topbar_background);
                        topBar.animate().cancel();
                        topBar.setAlpha(0f);
                        topBar.setVisibility(VISIBLE);
                        topBar.animate().alpha(1f).setListener(null).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
            }
        }
    }

    private void hideTopBar() {
        // Fades the top bar out and sets it GONE when the fade ends; it is skipped if the bar is
        // already hidden.
        if (topBar.getVisibility() == VISIBLE) {
            topBar.animate().cancel();
            topBar.setAlpha(1f);
            topBar.setVisibility(VISIBLE);
            topBar.animate().alpha(0f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (topBar != null) topBar.setVisibility(GONE);
                        }
                    }).start();
        }
    }

    /**
     * 0 until a swipe passes 100 px, then 1 for a horizontal seek swipe or 2 for a vertical
     * brightness or volume swipe.
     */
    public int gestureType;

    /**
     * Polls the player every 100 ms; it stops rescheduling once the handler, preparation, seek bar
     * or player goes away, and pause, stop and onCompletion also remove it. The position is capped
     * at the duration, and the maximums are set on every tick.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            if (handler != null && prepared && seekBar != null && mediaPlayer != null) {
                long position = mediaPlayer.getCurrentPosition();
                long duration = mediaPlayer.getDuration();
                if (position > duration) position = duration;
                positionText.setText(PlayerUtils.formatTime(position, false));
                // With showRemainingTime true the label shows the total duration; otherwise it
                // shows the time left, formatted with the second argument true.
                if (showRemainingTime)
                    durationText.setText(PlayerUtils.formatTime(duration, false));
                else
                    durationText.setText(PlayerUtils.formatTime(duration - position, true));
                seekBar.setProgress((int) position);
                seekBar.setMax((int) duration);
                bottomProgress.setProgress((int) position);
                bottomProgress.setMax((int) duration);
                if (progressListener != null) progressListener.onSizeChanged((int) position, (int) duration);
                if (handler != null) handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Coordinates of the last ACTION_DOWN; the gesture code compares them with half the surface
     * size to pick brightness or volume and the seek speed.
     */
    public float touchX;

    public float touchY;

}
