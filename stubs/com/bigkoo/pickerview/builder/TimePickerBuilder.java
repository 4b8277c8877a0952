// Stand-in for the pickerview fork's TimePickerBuilder (solar/lunar date and time, four-pillar and input entries).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener;
import com.bigkoo.pickerview.listener.OnTimeInputClickListener;
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder extends BaseBuilder<TimePickerBuilder> {
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        options.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /** Birth dates: from 1900 up to this year. */
    public TimePickerBuilder setRangYear() {
        options.startYear = 1900;
        options.endYear = Calendar.getInstance().get(Calendar.YEAR);
        return this;
    }

    /**
     * Only the years of start and end are kept. The library's setRangDate also bounds the first
     * and last month and day, but here every month and day of the end years stays selectable.
     */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        options.startYear = start.get(Calendar.YEAR);
        options.endYear = end.get(Calendar.YEAR);
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener listener) {
        options.runChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeBaZiClickListener(OnTimeBaZiClickListener listener) {
        options.baZiListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeInputClickListener(OnTimeInputClickListener listener) {
        options.inputListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options, listener);
    }
}
