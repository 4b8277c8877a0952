/*
 * Immutable pair of an image string and a URL string, with generated equality and copy.
 */
package com.alnebex.app.bean.user

data class Act(
	val img: String,
	val url: String
)
