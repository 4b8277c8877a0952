/*
 * Pairs a list of TopicItemBean rows with two integer counts, pages and count.
 */
package com.alnebex.app.entity

data class TopicListBean(
    val pages: Int,
    val count: Int,
    val list: List<TopicItemBean>
)
