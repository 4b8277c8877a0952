package com.alnebex.app.ui.kechengactivity.utils;

import android.content.Context;

/**
 * dp/px conversions with the screen density; results are not rounded.
 */
public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
