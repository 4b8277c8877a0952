/*
 * ENTER, CANCEL, any other value and null all do nothing here.
 */
package com.alnebex.app.ui.chatroom

internal object TeacherVoiceOnTipCallback : (String?) -> Unit {
    override fun invoke(it: String?) {
        when (it) {
            "ENTER" -> {

            }
            "CANCEL" -> {

            }
        }
    }
}
