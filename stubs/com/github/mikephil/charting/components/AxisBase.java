// Stand-in for MPAndroidChart's AxisBase.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private float axisMinimum, axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels, drawLabels = true, drawGridLines = true, drawAxisLine = true;
    private ValueFormatter valueFormatter;

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * Count and flags here and below are never read, so they change nothing; MPAndroidChart also
     * clamps the count to 2 to 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
