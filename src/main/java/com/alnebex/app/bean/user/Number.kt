/*
 * Styled entry: title, content, icon URL, background and text colours as strings.
 */
package com.alnebex.app.bean.user

data class Number(
    val bgColor: String,
    val content: String,
    val contentColour: String,
    val iconUrl: String,
    val title: String,
    val titleColour: String
)
