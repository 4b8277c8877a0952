/*
 * Opens a confirm dialog for deleting userKind entry 1. Top2DeleteConfirmCallback handles the
 * chosen button and reaches the fragment through this listener.
 */
package com.alnebex.app.ui.baogao.zhu

import android.view.View
import com.alnebex.app.dialog.CommonDialog

class Top2DeleteClickListener(val fragment: NewFateHomeFragment2) : Function1<View, Unit> {
    override fun invoke(it: View) {
        CommonDialog.getInstance().apply {
            showInActivity(fragment.mActivity)
            title("确定删除这条记录吗？")
            enterText("确定")
            cancelText("取消")
            setOnClick(Top2DeleteConfirmCallback(this@Top2DeleteClickListener))
        }
    }
}
