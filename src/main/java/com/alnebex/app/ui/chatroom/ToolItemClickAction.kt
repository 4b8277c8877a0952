/*
 * Handles a tap on a toolbar item. For the room owner, the tap loads the item's resultUrl into the
 * web panel, or its ppUrl if resultUrl is empty, then clears the hot flag and refreshes the
 * adapter. For other users, IMG items open the image dialog with callbacks that wrap this action,
 * and other types load into the web panel in the same URL order.
 */
package com.alnebex.app.ui.chatroom

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.bean.chatroom.Tools
import com.alnebex.app.ext.G_UID

/**
 * 工具栏点击：房主直接打开工具页面，其他用户按类型选图或打开页面
 */
internal class ToolItemClickAction(internal val activity: ChatRoomActivity) :
    (Tools) -> Unit {
    override fun invoke(bean: Tools) {
        if (activity.G_UID == activity.roomUserId) {
            val resultUrl = bean.resultUrl
            // If both URLs are empty, the panel is left as it was, but the hot flag is still
            // cleared.
            if (resultUrl.isNullOrEmpty()) {
                val ppuUrl = bean.ppUrl
                if (ppuUrl.isNullOrEmpty().not()) {
                    activity.findViewById<LinearLayout>(R.id.llWeb).visibility = View.VISIBLE
                    activity.loadWebViewUrl(ppuUrl!!)
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.llWeb).visibility = View.VISIBLE
                activity.loadWebViewUrl(resultUrl)
            }
            bean.showHot = false
            activity.toolAdapter.notifyDataSetChanged()
        } else {
            if (bean.type == "IMG") {
                // The callbacks are set on each tap, after show; with no dialog, nothing happens.
                activity.chooseImageDialog?.show()
                activity.chooseImageDialog?.setDiaLogCallback(ImageDialogCallback(this))
                activity.chooseImageDialog?.setCommitCallback(UploadImagesAction(this))
            } else {
                // The panel is shown before the URL checks, so with both URLs empty it opens with
                // nothing new loaded.
                activity.findViewById<LinearLayout>(R.id.llWeb).visibility = View.VISIBLE
                if (bean.resultUrl.isNullOrEmpty()) {
                    Log.e("----ppUrl", bean.ppUrl.toString())
                    val ppUrl = bean.ppUrl
                    if (!ppUrl.isNullOrEmpty()) activity.loadWebViewUrl(ppUrl)
                } else {
                    Log.e("----resultUrl", bean.resultUrl.toString())
                    activity.loadWebViewUrl(bean.resultUrl!!)
                }
            }
        }
    }
}
