/*
 * One page of ComItemBean entries, with the page count and item count.
 */
package com.alnebex.app.entity

data class ComListBean(
    val pages: Int,
    val count: Int,
    val list: List<ComItemBean>
)
