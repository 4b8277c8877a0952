/*
 * Data holder pairing an icon image and tip with an id, title and url.
 */
package com.alnebex.app.bean.user

data class IconArr(
        val iconUrl: String,
        val iconTip: String,
        val id: Int,
        val title: String,
    val url: String
)
