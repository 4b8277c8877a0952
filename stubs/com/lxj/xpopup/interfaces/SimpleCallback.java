// Stand-in for XPopup's SimpleCallback: hears a popup show, go and take the back key.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }

    /** true: the back key is taken and the popup stays. */
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
