/*
 * Holds screen metrics in static fields and converts a pixel size to density-independent units
 * using the context's display density.
 */
package com.tellavo.oa.common.view.zxing;

import android.content.Context;

/**
 * Screen metrics for the scanner, filled by MyApplication.attachBaseContext.
 */
public class DisplayUtil {

    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest unit: 75 px at density 2.0 gives 37.5 +
        // 0.5 = 38.
        return (int) (pxValue / scale + 0.5f);
    }
}
