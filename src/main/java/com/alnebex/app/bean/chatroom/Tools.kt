package com.alnebex.app.bean.chatroom

/**
 * One tool of a chat room's tool bar: its type (IMG ...), icon, the plate link (ppUrl), the
 * result link sent back to the room, and whether it shows the new badge.
 */
data class Tools(
    var type: String?,
    var pic: String?,
    var ppUrl: String?,
    var resultUrl: String?,
    var showHot: Boolean?
) {
    val isShowHot: Boolean?
        get() = showHot
}
