/*
 * Forwards each image tap from ChooseImageDialog to the activity's inputImgClick, passing the
 * tapped view and its position unchanged.
 */
package com.alnebex.app.ui.chatroom

import android.widget.ImageView
import com.alnebex.app.dialog.yiwenyida.ChooseImageDialog

class ImageDialogCallback(private val activity: ChatRoomActivity) : ChooseImageDialog.DiaLogCallback {
    internal constructor(tool: ToolItemClickAction) : this(tool.activity)

    override fun imgClick(img: ImageView, position: Int) {
        activity.inputImgClick(img, position)
    }

}
