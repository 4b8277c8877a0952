/*
 * Fills one share dialog with the bean's poster, text, link and title, attaches its two callbacks,
 * then shows it. Sharing goes through setShareCallback, and the bitmap callbacks are left empty.
 */
package com.alnebex.app.ui.baogao.zhu

import android.app.Activity
import android.graphics.Bitmap
import com.alnebex.app.MyApplication
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.ext.shareToWx

/**
 * 报告主页的分享：分享弹窗显示海报、标题、文案与链接二维码，点微信好友把链接分享出去。
 */
class ShareComminUtil {
    fun showShareDialog(bean: ShareBean, activity: Activity) {
        val dialog = ShareCommonDialog.getInstance(activity)
        dialog.setmWx_xxx(bean.poster)
        dialog.setmWx_msg(bean.share_content)
        dialog.setmWx_target_url(bean.link)
        dialog.setmWx_title(bean.share_title)
        // Only callback value 0 acts. The bean is handed to the application's share setup before
        // the link is sent to WeChat. Any other value is ignored.
        dialog.setShareCallback {
            if (it == 0) {
                (activity.application as MyApplication).setShareSDK(bean)
                shareToWx(activity, bean.link)
            }
        }
        dialog.setOnShareDialogCallBack(object : ShareCommonDialog.OnShareDialogCallBack {
            override fun setShareToWx(bitmap: Bitmap?) {}
            override fun setShareToPYQ(bitmap: Bitmap?) {}
            override fun closeDialog() = dialog.dismiss()
        })
        // The dialog is shown last, after every field and callback has been set.
        dialog.show()
    }
}
