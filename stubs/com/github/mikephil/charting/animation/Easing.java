// Stand-in for MPAndroidChart's Easing: the easing curves that the chart animations take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class Easing {
    public static final TimeInterpolator EaseInOutCubic = new AccelerateDecelerateInterpolator();
}
