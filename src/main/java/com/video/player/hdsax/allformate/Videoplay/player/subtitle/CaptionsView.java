/*
 * Shows the caption for a MediaPlayer's current position by polling: once attached, the view runs
 * itself after 300 ms and then every 50 ms, looks up the caption at the player's position and sets
 * it as HTML text. The captions map and the player are set from outside; while either is null,
 * each tick only reschedules. Detaching removes the pending callback and ends the loop.
 */
package com.video.player.hdsax.allformate.Videoplay.player.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.TreeMap;

public class CaptionsView extends AppCompatTextView implements Runnable {

    public interface CaptionsLoadListener {
    }

    public TreeMap<Long, Caption> captions;

    private MediaPlayer mediaPlayer;

    public static class Caption {
        String text;
        long endTime;
    }

    public CaptionsView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Walks entries in ascending start order and stops at the first start after position; the last
     * entry already started but not yet ended wins, else an empty string. Example: 1000→2000 and
     * 1500→3000 at 1800 give the second text.
     */
    private String getCaptionAt(long position) {
        String lastValue = "";
        for (Map.Entry<Long, Caption> entry : captions.entrySet()) {
            if (position < entry.getKey()) return lastValue;
            if (position < entry.getValue().endTime) {
                lastValue = entry.getValue().text;
            }
        }
        return lastValue;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300);
        setShadowLayer(6, 6, 6, Color.BLACK);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mediaPlayer != null && captions != null) {
            long timeMilli = mediaPlayer.getCurrentPosition();

            String text = getCaptionAt(mediaPlayer.getCurrentPosition());

            text = text + "";
            setText(Html.fromHtml(text));
        }
        // Rescheduling is unconditional, so only onDetachedFromWindow stops the loop.
        postDelayed(this, 50);
    }

    public void setPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setCaptionsViewLoadListener(CaptionsLoadListener captionsLoadListener) {
    }
}
