/*
 * On click, hides the background-music tip image and stores false for the show-tip setting.
 */
package com.alnebex.app.ui.chatroom

import android.view.View
import android.widget.ImageView
import com.alnebex.app.R
import com.alnebex.app.ext.setS_SHOW_LIVEROOM_BGMUSIC_TIP

/** The music tip's click handler, under the name ChatRoomObserver registers it by. */
internal typealias TipMusicClickListener = ChatRoomTipMusicClickListener

internal class ChatRoomTipMusicClickListener(
    private val activity: ChatRoomActivity,
) : (View) -> Unit {
    /**
     * Lets ChatRoomObserver build the listener from its own chatRoomActivity.
     */
    constructor(observer: ChatRoomObserver) : this(observer.chatRoomActivity)


    override fun invoke(it: View) {
        activity.findViewById<ImageView>(R.id.ivTiShiMusic).visibility = View.GONE
        activity.setS_SHOW_LIVEROOM_BGMUSIC_TIP(false)
    }
}
