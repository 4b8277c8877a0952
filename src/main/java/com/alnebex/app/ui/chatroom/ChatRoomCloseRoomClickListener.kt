/*
 * Shows a confirmation dialog when the room's close button is tapped. Only the dialog's "ENTER"
 * result leaves the page and finishes the activity.
 */
package com.alnebex.app.ui.chatroom

import android.view.View
import com.alnebex.app.dialog.ChatRoomYuEHintDialog

/** The room's close button handler, under the name ChatRoomActivity registers it by. */
internal typealias CloseClickCallback = ChatRoomCloseRoomClickListener

internal class ChatRoomCloseRoomClickListener(
    private val activity: ChatRoomActivity,
) : (View) -> Unit {

    override fun invoke(it: View) {
        val alertDialog = ChatRoomYuEHintDialog(
            activity,
        )
        // The dialog is shown first, and its title, message and two button labels are set on it
        // afterwards.
        alertDialog.show()
        alertDialog.setTop("关闭房间")
        alertDialog.setCenter("确定关闭房间吗？")
        alertDialog.setButtonCancel("回到房间")
        alertDialog.setButton("关闭房间")
        alertDialog.setCallback {
            // Any result other than "ENTER" does nothing, so the room stays open.
            when (it) {
                "ENTER" -> {
                    // exitPage is called before finish, so its work runs before the activity
                    // starts finishing.
                    activity.exitPage()
                    activity.finish()
                }
            }
        }
    }
}
