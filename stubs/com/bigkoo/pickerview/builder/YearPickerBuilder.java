// Stand-in for the pickerview fork's YearPickerBuilder: four wheels, one per digit of a year.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnYearSelectListener;
import com.bigkoo.pickerview.view.YearPickerView;

public class YearPickerBuilder extends BaseBuilder<YearPickerBuilder> {
    private final OnYearSelectListener listener;

    public YearPickerBuilder(Context context, OnYearSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public YearPickerBuilder setLabels(String label1, String label2, String label3, String label4) {
        options.labels = new String[]{label1, label2, label3, label4};
        return this;
    }

    public YearPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3, boolean cyclic4) {
        options.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3, cyclic4};
        return this;
    }

    public <T> YearPickerView<T> build() {
        return new YearPickerView<>(options, listener);
    }
}
