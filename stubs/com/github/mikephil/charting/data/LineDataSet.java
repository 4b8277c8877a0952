// Stand-in for MPAndroidChart's LineDataSet.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private int circleColor;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Stored as given, while MPAndroidChart limits it to 0 to 10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }
}
