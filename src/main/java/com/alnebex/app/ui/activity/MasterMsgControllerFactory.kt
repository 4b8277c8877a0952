/*
 * Singleton function object that returns a fresh LiveRoomChatController every time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.LiveRoomChatController

internal object MasterMsgControllerFactory :
    () -> LiveRoomChatController {
    override fun invoke(): LiveRoomChatController {
        return LiveRoomChatController()
    }
}
