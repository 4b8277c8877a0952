/*
 * Same shape as Number: title, content, icon URL, background and text colours.
 */
package com.alnebex.app.bean.user

data class Person(
    val bgColor: String,
    val content: String,
    val contentColour: String,
    val iconUrl: String,
    val title: String,
    val titleColour: String
)
