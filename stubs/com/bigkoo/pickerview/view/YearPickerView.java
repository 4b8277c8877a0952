// Stand-in for the pickerview fork's YearPickerView: four independent wheels; submit reports their positions.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnYearSelectListener;

import java.util.List;

public class YearPickerView<T> extends BasePickerView {
    private final OnYearSelectListener listener;
    private final NumberPicker[] w = new NumberPicker[4];

    public YearPickerView(PickerOptions options, OnYearSelectListener listener) {
        super(options);
        this.listener = listener;
        for (int i = 0; i < 4; i++) w[i] = addWheel();
    }

    public void setNPicker(List<T> items1, List<T> items2, List<T> items3, List<T> items4) {
        fill(w[0], 0, items1);
        fill(w[1], 1, items2);
        fill(w[2], 2, items3);
        fill(w[3], 3, items4);
    }

    @Override
    protected void onSubmit(View v) {
        listener.onOptionsSelect(w[0].getValue(), w[1].getValue(), w[2].getValue(), w[3].getValue(), v);
    }
}
