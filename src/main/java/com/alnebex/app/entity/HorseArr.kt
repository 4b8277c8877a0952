/*
 * Read-only pair of non-null colour and word strings.
 */
package com.alnebex.app.entity

public data class HorseArr (
	val colour: String ,
	val word: String
)
