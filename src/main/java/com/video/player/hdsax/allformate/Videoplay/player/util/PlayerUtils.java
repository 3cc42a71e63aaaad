/*
 * Provides static helpers for the player UI: formatTime turns a millisecond count into a clock
 * string, and getThemeDrawable resolves a drawable from a theme attribute of the given context.
 */
package com.video.player.hdsax.allformate.Videoplay.player.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayerUtils {
    public static String formatTime(long millis, boolean negativePrefix) {
        // These are totals, not parts, so the subtractions below reduce minutes and seconds to the
        // remainder. Example: 3,725,000 ms gives 1 h, 62 min and 3725 s, formatted as 01:02:05.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        if (hours > 0) { // > 60 minutes
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d",
                    (negativePrefix) ? "-" : "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
            );
        }

        // Under an hour only minutes and seconds appear, so 125,000 ms gives 02:05; negativePrefix
        // only prepends a minus sign and does not negate the value.
        return String.format(Locale.getDefault(), "%s%02d:%02d",
                (negativePrefix) ? "-" : "",
                minutes,
                seconds - TimeUnit.MINUTES.toSeconds(minutes)
        );
    }

    public static Drawable getThemeDrawable(Context context, @AttrRes int drawableResId) {
        return resolveDrawable(context, drawableResId, null);
    }

    /**
     * 主题图标
     */
    private static Drawable resolveDrawable(Context context, @AttrRes int drawableResId, Drawable defValue) {
        // The TypedArray is recycled in finally on every path; if reading throws, defValue is
        // returned, and because getThemeDrawable passes null the result may be null.
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{drawableResId});
        try {
            Drawable drawable = ta.getDrawable(0);
            if (drawable == null && defValue != null) {
                drawable = defValue;
            }
            return drawable;
        } catch (Throwable e) {
            return defValue;
        } finally {
            ta.recycle();
        }
    }
}
