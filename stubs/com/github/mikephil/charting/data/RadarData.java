// Stand-in for MPAndroidChart's RadarData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * Takes one set, not MPAndroidChart's varargs.
     */
    public RadarData(IRadarDataSet dataSet) {
        super(dataSet);
    }
}
