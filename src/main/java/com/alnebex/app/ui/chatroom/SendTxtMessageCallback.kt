/*
 * Reports a text send's outcome on the UI thread: success runs SendTxtMessageSuccessAction, which
 * reads these fields, and failure toasts the error text, or the numeric code when the text is
 * null.
 */
package com.alnebex.app.ui.chatroom

import android.widget.Toast
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import kotlin.jvm.internal.Ref

class SendTxtMessageCallback(
    val activity: ChatRoomActivity,
    val type: Int,
    val newMsg: EMMessage,
    val newStr: String,
    val time: Long?,
    val groupId: Ref.ObjectRef<String>
) : EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread(SendTxtMessageSuccessAction(this))
    }

    override fun onError(code: Int, error: String?) {
        activity.runOnUiThread {
            Toast.makeText(activity, error ?: code.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
