// Stand-in for MPAndroidChart's PieDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    /**
     * Null until set, unlike MPAndroidChart, whose data sets start with one default colour.
     */
    private List<Integer> colors;
    private int valueTextColor, valueLineColor;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE, yValuePosition = ValuePosition.INSIDE_SLICE;
    private boolean sliceColorAsValueLineColor;
    /**
     * These and the line colour start at zero here, while MPAndroidChart starts with 75 percent,
     * lengths 0.3 and 0.4, width 1 and opaque black.
     */
    private float valueLinePart1OffsetPercentage, valueLinePart1Length, valueLinePart2Length, valueLineWidth;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public void setUsingSliceColorAsValueLineColor(boolean using) {
        sliceColorAsValueLineColor = using;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public float getValueLineWidth() {
        return valueLineWidth;
    }

    public void setValueLineWidth(float width) {
        valueLineWidth = width;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }
}
