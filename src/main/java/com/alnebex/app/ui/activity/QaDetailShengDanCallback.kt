/*
 * Button callback for ShengDanDialog whose confirm and cancel handlers both do nothing.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.ShengDanDialog

class QaDetailShengDanCallback internal constructor() : ShengDanDialog.OnBtnCallback {
    override fun onConfirm() {


    }

    override fun onCancel() {

    }
}
