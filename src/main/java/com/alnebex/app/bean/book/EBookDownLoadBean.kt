/*
 * Wraps a single url string, with copying and equality supplied by the data class.
 */
package com.alnebex.app.bean.book

data class EBookDownLoadBean(
    val url: String
)
