// Stand-in for the pickerview fork's OptionsPickerView: up to three linked wheels; submit reports their positions.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker w1, w2, w3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        this.listener = listener;
        w1 = addWheel();
        w2 = addWheel();
        w3 = addWheel();
        w1.setOnValueChangedListener((p, old, now) -> link1());
        w2.setOnValueChangedListener((p, old, now) -> link2());
    }

    private static <E> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private void link1() {
        fill(w2, 1, at(items2, w1.getValue()));
        link2();
    }

    private void link2() {
        fill(w3, 2, at(at(items3, w1.getValue()), w2.getValue()));
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        setPicker(items1, items2, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items2 = items2;
        this.items3 = items3;
        fill(w1, 0, items1);
        int[] s = options.selected;
        w1.setValue(s[0]);
        link1();
        w2.setValue(s[1]);
        link2();
        w3.setValue(s[2]);
    }

    public void setSelectOptions(int option1) {
        w1.setValue(option1);
        link1();
    }

    @Override
    protected void onSubmit(View v) {
        // The listener is called without a null check, so a picker built with a null listener
        // throws on submit. The library's picker skips the callback when no listener is set.
        listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), v);
    }
}
