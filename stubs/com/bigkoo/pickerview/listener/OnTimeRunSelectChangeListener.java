// Stand-in for the pickerview fork's OnTimeRunSelectChangeListener.
package com.bigkoo.pickerview.listener;

public interface OnTimeRunSelectChangeListener {
    void onTimeRunSelectChanged(boolean isRun);
}
