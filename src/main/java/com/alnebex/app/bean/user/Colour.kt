/*
 * Immutable holder with the same six display strings as Area, kept as a separate type.
 */
package com.alnebex.app.bean.user

data class Colour(
	val bgColor: String,
	val content: String,
	val contentColour: String,
	val iconUrl: String,
	val title: String,
	val titleColour: String
)
