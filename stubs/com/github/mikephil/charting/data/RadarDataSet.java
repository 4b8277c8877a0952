// Stand-in for MPAndroidChart's RadarDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    /**
     * Fill colour starts at 0 here, not at MPAndroidChart's default colour.
     */
    private int fillColor, fillAlpha = 85;
    private float formLineWidth;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }
}
