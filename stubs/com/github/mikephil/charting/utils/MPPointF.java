// Stand-in for MPAndroidChart's MPPointF: a point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public static MPPointF getInstance(float x, float y) {
        MPPointF p = new MPPointF();
        p.x = x;
        p.y = y;
        return p;
    }
}
