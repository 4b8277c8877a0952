// Stand-in for the pickerview fork's OnYearSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnYearSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
