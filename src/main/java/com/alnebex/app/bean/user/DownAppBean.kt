/*
 * Describes a downloadable app entry: download link, icon link, text and numeric id.
 */
package com.alnebex.app.bean.user

data class DownAppBean(
    val down_url: String,
    val icon_url: String,
    val info: String,
    val title: String,
    val id: Int
)
