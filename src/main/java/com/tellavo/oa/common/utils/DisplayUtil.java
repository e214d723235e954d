package com.tellavo.oa.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions. SCREEN_W and SCREEN_H are the display's width and height in
 * pixels, filled when the class loads.
 */
public class DisplayUtil {

    /**
     * Fixed when the class loads, so a later rotation or resize does not change them; getScreenH
     * reads the current height.
     */
    public static int SCREEN_W;
    public static int SCREEN_H;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        SCREEN_W = metrics.widthPixels;
        SCREEN_H = metrics.heightPixels;
    }

    /**
     * These are the system's metrics, not those of an activity's own configuration.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // The 0.5 rounds to the nearest pixel: 48 dp at density 2.75 is 132 px, and 1.5 dp at that
        // density is 4.625, giving 5.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(float spValue) {
        // 0.5 is added but the result stays a float, so it is not rounded.
        return spValue * metrics().scaledDensity + 0.5f;
    }

    /**
     * The current display height in pixels.
     */
    public static int getScreenH() {
        return metrics().heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when there is no such resource.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
