// Stand-in for MPAndroidChart's RadarEntry: the value on one axis of a radar chart.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
