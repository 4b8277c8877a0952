/*
 * Holds one hot search entry, with its view kept as text.
 */
package com.alnebex.app.bean.search

data class Hot(
    val title: String,
    val url: String,
    val view: String
)
