/*
 * Reads the default display's metrics through the WindowManager system service to report screen
 * width in pixels or dp and height in pixels; each call fetches fresh metrics rather than caching
 * them.
 */
package com.alnebex.app.ui.kechengactivity.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth_PX(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenWidth_dp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The int cast drops any fraction returned by DensityUtil.pxToDp, so a width of 359.7 dp
        // reports as 359.
        return (int) DensityUtil.pxToDp(context, outMetrics.widthPixels);
    }

    public static int getScreenHeight_PX(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}
