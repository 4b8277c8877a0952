/*
 * Holds one chat room's details as a Kotlin data class, so equals, hashCode and copy cover every
 * constructor field.
 */
package com.alnebex.app.bean.chatroom

/**
 * Only id and welcome_message are non-nullable, and id is the only val, so every other field can
 * be reassigned after construction.
 */
data class RoomInfo(
    var announcement: String?,
    var category: String?,
    var name: String?,
    var channel_name: String?,
    var show_other_room: String?,
    var welcome_message: String,
    val id: Int,
    var tools: List<Tools>?,
    var is_more: String?,
    var amount: Float?,
    var muid: String?,
    var voice_url: String?,
    var type: String?,
    var bg_url: String?
)
