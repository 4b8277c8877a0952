/*
 * Pairs a title with its content text, both kept as plain strings.
 */
package com.alnebex.app.bean.wd

data class Quintuple(
    val content: String,
    val title: String
)
