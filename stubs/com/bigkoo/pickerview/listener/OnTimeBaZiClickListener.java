// Stand-in for the pickerview fork's OnTimeBaZiClickListener.
package com.bigkoo.pickerview.listener;

public interface OnTimeBaZiClickListener {
    void openBaZiDialog();
}
