// Stand-in for the pickerview fork's PickerOptions: the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener;
import com.bigkoo.pickerview.listener.OnTimeInputClickListener;
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public String textSubmit = "确定", textCancel = "取消", textTitle = "";
    public int colorSubmit = Color.BLACK, colorCancel = Color.GRAY, bgColor = Color.WHITE, textSize = 17;
    public int gravity = Gravity.CENTER;
    public boolean cancelable = true, isDialog, fullWidth;
    public View.OnClickListener cancelListener;
    public String[] labels = {};
    public boolean[] cyclic = {};
    public int[] selected = {0, 0, 0};
    // time picker
    public boolean[] type = {true, true, true, true, true, false};
    public int startYear = 1900, endYear = 2100;
    public Calendar date;
    public OnTimeSelectChangeListener timeChangeListener;
    public OnTimeRunSelectChangeListener runChangeListener;
    public OnTimeBaZiClickListener baZiListener;
    public OnTimeInputClickListener inputListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
