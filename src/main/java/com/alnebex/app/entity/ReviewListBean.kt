/*
 * One page of review items with total count and page count.
 */
package com.alnebex.app.entity

data class ReviewListBean(
        val count: Int,
        val pages: Int,
        val list: List<ReviewItemBean>
) {
    /**
     * This is declared in the body, so the data-class equals, hashCode, copy and toString ignore
     * it.
     */
    var termArray: List<TermTableBean>? = null
}
