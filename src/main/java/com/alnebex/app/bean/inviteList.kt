/*
 * Invite entries with a separate count; listInfo may be null.
 */
package com.alnebex.app.bean

data class inviteList(
    val listInfo: List<Invite>?,
    val count:Int
)
