// Stand-in for the pickerview fork's OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, Date date2, View v);
}
