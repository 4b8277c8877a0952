/*
 * Pairs a color string with a title string.
 */
package com.alnebex.app.bean

data class Info(val color: String, val title: String)
