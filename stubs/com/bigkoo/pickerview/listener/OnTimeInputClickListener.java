// Stand-in for the pickerview fork's OnTimeInputClickListener.
package com.bigkoo.pickerview.listener;

public interface OnTimeInputClickListener {
    void openInputDialog();
}
