package com.alnebex.app.bean.chat

/**
 * All fields are mutable and nullable; Sex is an Int here, unlike PPJson's String sex.
 */
data class UserChatLists(
    var content: String?,
    var teach_said: Int?,
    var type: Int?,
    var Birthday: String?,
    var Hint: String?,
    var Mark: String?,
    var Pictures: List<String>?,
    var RandCode: String?,
    var Sex: Int?,
    var ppjson: PPJson?,
    var buyCard: buyCard?
)
