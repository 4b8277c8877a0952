/*
 * Holds a page count, total count, item list, optional desc and Credit.
 */
package com.alnebex.app.entity

data class BaseListBean<T>(
    val pages: Int,
    val count: Int,
    val list: MutableList<T>,
    var desc: String?,
    val Credit: String?
)
