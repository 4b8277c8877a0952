/*
 * Holds two required string lists named color and word.
 */
package com.alnebex.app.bean

data class SZGZBean(val color: List<String>,
                    val word: List<String>)
