/*
 * Click handler that asks the fragment for share data and, once it arrives, shows the fragment's
 * share dialog filled with that data. The dialog's callback sends the chosen bitmap to WeChat or
 * to PYQ through ShareUtils, using the fragment's activity as the context. The same callback also
 * closes the dialog.
 */
package com.alnebex.app.ui.baogao.zhu

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.util.ShareUtils

class ShareClickListener(private val fragment: LifeAnalyzingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Everything in this block runs only when getShareData calls back. The inner it is that
        // share data, not the clicked view.
        fragment.getShareData {
            fragment.commonSDialog.show()
            fragment.commonSDialog.setShareData(it, null)
            fragment.commonSDialog.setOnShareDialogCallBack(object :
                ShareCommonDialog.OnShareDialogCallBack {
                override fun setShareToWx(bitmap: Bitmap?) {
                    // The dialog must pass a non-null bitmap, since the !! throws on null.
                    ShareUtils().shareBitmapToWeChat(fragment.mActivity as Context, bitmap!!)
                }

                override fun setShareToPYQ(bitmap: Bitmap?) {
                    ShareUtils().shareBitmapToPYQ(fragment.mActivity as Context, bitmap!!)
                }

                override fun closeDialog() {
                    fragment.commonSDialog.dismiss()
                }
            })
        }
    }
}
