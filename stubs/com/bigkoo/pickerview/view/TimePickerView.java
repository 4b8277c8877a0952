// Stand-in for the pickerview fork's TimePickerView: solar or lunar date and time wheels, with leap-month,
// unknown-hour, four-pillar and manual-input entries; submit reports the solar date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final NumberPicker[] w = new NumberPicker[6];
    private final LinearLayout topCenter;
    private final CheckBox lunar, leap, noHour;
    private final TextView eight, input;
    private boolean lunarMode;

    public TimePickerView(PickerOptions o, OnTimeSelectListener listener) {
        super(o);
        this.listener = listener;
        topCenter = new LinearLayout(o.context);
        lunar = check("农历");
        leap = check("闰月");
        noHour = check("时辰未知");
        leap.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(o.context);
        eight = text("四柱", o.colorSubmit);
        input = text("手动输入", o.colorSubmit);
        row.addView(topCenter);
        row.addView(eight);
        row.addView(input);
        showEightLayout(o.baZiListener != null);
        showInputLayout(o.inputListener != null);
        root.addView(row, 1);
        eight.setOnClickListener(v -> {
            if (o.baZiListener != null) o.baZiListener.openBaZiDialog();
        });
        input.setOnClickListener(v -> {
            if (o.inputListener != null) o.inputListener.openInputDialog();
        });
        for (int i = 0; i < 6; i++) {
            final int k = i;
            w[i] = addWheel();
            w[i].setFormatter(n -> (k == 0 || !lunarMode ? String.valueOf(n) : lunarName(k, n)) + label(k));
            w[i].setVisibility(i < o.type.length && o.type[i] ? View.VISIBLE : View.GONE);
            w[i].setOnValueChangedListener((p, old, now) -> {
                if (k < 2) days();
                changed();
            });
        }
        setDate(o.date != null ? o.date : Calendar.getInstance());
        lunar.setOnCheckedChangeListener((b, on) -> {
            Date d = date();
            lunarMode = on;
            leap.setVisibility(on ? View.VISIBLE : View.GONE);
            show(d);
        });
        leap.setOnCheckedChangeListener((b, on) -> {
            days();
            if (o.runChangeListener != null) o.runChangeListener.onTimeRunSelectChanged(on);
            changed();
        });
    }

    private CheckBox check(String s) {
        CheckBox c = new CheckBox(options.context);
        c.setText(s);
        topCenter.addView(c);
        return c;
    }

    private static String lunarName(int wheel, int n) {
        String[] d = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        if (wheel == 1) return n == 1 ? "正" : n == 12 ? "腊" : n == 11 ? "冬" : n == 10 ? "十" : d[n];
        if (wheel != 2) return String.valueOf(n);
        return n <= 10 ? "初" + d[n] : n < 20 ? "十" + d[n - 10] : n == 20 ? "二十" : n < 30 ? "廿" + d[n - 20] : "三十";
    }

    private void changed() {
        if (options.timeChangeListener != null) options.timeChangeListener.onTimeSelectChanged(date(), null);
    }

    /** The lunar month as nlf counts it: negative for the leap month. */
    private int lunarMonth(int y, int m) {
        return leap.isChecked() && LunarYear.fromYear(y).getLeapMonth() == m ? -m : m;
    }

    private void days() {
        int y = w[0].getValue(), m = w[1].getValue(), max;
        if (lunarMode) {
            max = LunarMonth.fromYm(y, lunarMonth(y, m)).getDayCount();
        } else {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, m - 1, 1);
            max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        w[2].setMaxValue(max);
    }

    private Date date() {
        int y = w[0].getValue(), m = w[1].getValue(), d = w[2].getValue();
        if (lunarMode) {
            Solar s = Lunar.fromYmd(y, lunarMonth(y, m), d).getSolar();
            y = s.getYear();
            m = s.getMonth();
            d = s.getDay();
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, w[3].getValue(), w[4].getValue(), w[5].getValue());
        return c.getTime();
    }

    private void range(int i, int min, int max, int value) {
        w[i].setMinValue(min);
        w[i].setMaxValue(max);
        w[i].setValue(value);
    }

    private void show(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        if (lunarMode) {
            Lunar l = Lunar.fromDate(date);
            y = l.getYear();
            m = Math.abs(l.getMonth());
            d = l.getDay();
            leap.setChecked(l.getMonth() < 0);
        }
        range(0, Math.min(options.startYear, y), Math.max(options.endYear, y), y);
        range(1, 1, 12, m);
        range(2, 1, 31, d);
        days();
        range(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        range(4, 0, 59, c.get(Calendar.MINUTE));
        range(5, 0, 59, c.get(Calendar.SECOND));
    }

    public void setDate(Calendar date) {
        show(date.getTime());
    }

    public boolean isLunarCalendar() {
        return lunarMode;
    }

    public boolean forgetHour() {
        return noHour.isChecked();
    }

    public void showEightLayout(boolean show) {
        eight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showInputLayout(boolean show) {
        input.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEightText(String text) {
        eight.setText(text);
    }

    public void setLlPickerTopCenterVisible(boolean visible) {
        topCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSubmit(View v) {
        // The listener is called without a null check, so a null listener throws on submit, where
        // the library's time picker skips the callback.
        listener.onTimeSelect(date(), null, v);
    }
}
