/*
 * Immutable chat master record with a numeric dpid and non-null strings.
 */
package com.alnebex.app.entity

data class ChatMaster(
    val dpid: Int,
    val head: String,
    val muid: String,
    val name: String
)
