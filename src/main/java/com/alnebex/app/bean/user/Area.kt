/*
 * Immutable holder for six display strings: title, content, their colours, an icon URL and a
 * background colour.
 */
package com.alnebex.app.bean.user

data class Area(
	val bgColor: String,
	val content: String,
	val contentColour: String,
	val iconUrl: String,
	val title: String,
	val titleColour: String
)
