/*
 * Handles a view click by fetching share data under the "YS_SHARE" key, then showing the
 * fragment's shared dialog with it and routing the dialog's two bitmap-share actions and its close
 * action.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Bitmap
import android.view.View

import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.util.ShareUtils

internal class YsShareClick(val fragment: FateFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Inside this lambda it is the fetched share data, not the clicked View it shadows.
        fragment.getShareData("YS_SHARE") {
            fragment.commonSDialog.show()
            fragment.commonSDialog.setShareData(
                it,
                null
            )
            fragment.commonSDialog.setOnShareDialogCallBack(object :
                ShareCommonDialog.OnShareDialogCallBack {
                override fun setShareToWx(bitmap: Bitmap?) {
                    // A new ShareUtils is built on each share, and bitmap!! throws on a null
                    // bitmap.
                    ShareUtils().shareBitmapToWeChat(fragment.mActivity, bitmap!!)
                }

                override fun setShareToPYQ(bitmap: Bitmap?) {
                    ShareUtils().shareBitmapToPYQ(fragment.mActivity, bitmap!!);
                }

                override fun closeDialog() {
                    fragment.commonSDialog.dismiss()
                }
            })
        }
    }

}
