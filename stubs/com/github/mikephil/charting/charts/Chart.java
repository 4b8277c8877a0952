// Stand-in for MPAndroidChart's Chart: a view that holds its data and settings and draws nothing (no renderer here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Data, description, legend and x axis are kept as plain fields and nothing is drawn, whereas
 * MPAndroidChart renders them; setData here only stores the data and redraws.
 */
public class Chart<T extends ChartData<?>> extends View {
    private T data;
    private boolean touchEnabled = true;
    private final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
}
