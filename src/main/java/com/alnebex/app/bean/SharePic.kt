/*
 * Immutable record of an id, name, pic and pic_url; equality compares all four.
 */
package com.alnebex.app.bean

data class SharePic(val id: Int, val name: String, val pic: String, val pic_url: String)
