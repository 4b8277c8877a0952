/*
 * Pairs a URL with integer width and height, compared by value.
 */
package com.alnebex.app.entity

data class BookItemBean (val width: Int, val height: Int, val url: String)
