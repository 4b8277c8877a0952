// Stand-in for SmartShow's toolkit Utils: hides the soft keyboard through InputMethodManager.
package com.coder.zzq.toolkit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    public static void hideKeyboard(View focus) {
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
