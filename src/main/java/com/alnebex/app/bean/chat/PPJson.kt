/*
 * Nested payload of a chat entry; every field is nullable, so missing keys stay null.
 */
package com.alnebex.app.bean.chat

data class PPJson(
    val zty: String?,
    val datetype: String?,
    val glstr: String?,
    val nlstr: String?,
    val pid: String?,
    val date: String?,
    val sid: String?,
    val cid: String?,
    val sex: String?
)
