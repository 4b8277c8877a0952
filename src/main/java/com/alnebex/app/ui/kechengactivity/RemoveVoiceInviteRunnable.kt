/*
 * Deletes a sent message from the local conversation keyed by the course MUID in lowercase; any
 * exception is swallowed, leaving the message in place.
 */
package com.alnebex.app.ui.kechengactivity

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import java.util.Locale

internal class RemoveVoiceInviteRunnable(private val message: EMMessage?, private val outer: MineModelObserver) : Runnable {
    override fun run() {
        try {
            EMClient.getInstance()?.chatManager()?.getConversation(outer.activity.kc?.MUID?.lowercase(Locale.getDefault()))?.removeMessage(message?.msgId ?: "")
        } catch (e: Exception) {
        }
    }
}
