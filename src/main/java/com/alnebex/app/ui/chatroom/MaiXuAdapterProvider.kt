/*
 * Function object that builds a new MaiXuAdapter each time it is invoked.
 */
package com.alnebex.app.ui.chatroom

import com.alnebex.app.adapter.chatroom.MaiXuAdapter

object MaiXuAdapterProvider : () -> MaiXuAdapter {
    override fun invoke(): MaiXuAdapter {
        return com.alnebex.app.adapter.chatroom.MaiXuAdapter()
    }
}
