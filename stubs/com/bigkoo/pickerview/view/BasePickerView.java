// Stand-in for the pickerview fork's BasePickerView: a dialog with a cancel / title / submit bar over a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout root;
    private final LinearLayout wheels;
    private final TextView title;
    private final Dialog dialog;

    BasePickerView(PickerOptions o) {
        options = o;
        root = new LinearLayout(o.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(o.context);
        TextView cancel = text(o.textCancel, o.colorCancel);
        title = text(o.textTitle, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(o.textSubmit, o.colorSubmit);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(o.context);
        wheels.setBackgroundColor(o.bgColor);
        root.addView(wheels);
        cancel.setOnClickListener(v -> {
            if (o.cancelListener != null) o.cancelListener.onClick(v);
            dismiss();
        });
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        dialog = new Dialog(o.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.cancelable);
    }

    protected abstract void onSubmit(View v);

    protected TextView text(String s, int color) {
        TextView t = new TextView(options.context);
        t.setText(s);
        t.setTextColor(color);
        t.setPadding(30, 30, 30, 30);
        return t;
    }

    protected NumberPicker addWheel() {
        NumberPicker w = new NumberPicker(options.context);
        w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSize,
                options.context.getResources().getDisplayMetrics()));
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    protected String label(int i) {
        return i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
    }

    /** Shows the items (each followed by wheel i's label) on wheel w; a wheel with no items is hidden. */
    protected void fill(NumberPicker w, int i, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(n, 1)];
        for (int k = 0; k < shown.length; k++) shown[k] = k < n ? items.get(k) + label(i) : "";
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(shown.length - 1);
        w.setDisplayedValues(shown);
        w.setWrapSelectorWheel(i < options.cyclic.length && options.cyclic[i]);
        w.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * This always opens a Dialog, placed at the bottom unless isDialog is set. In the library's
     * non-dialog mode the picker is added to the activity's decor view instead, and getDialog()
     * there gives null.
     */
    public void show() {
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(options.isDialog ? options.gravity : Gravity.BOTTOM);
            if (!options.isDialog || options.fullWidth) {
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return root;
    }
}
