/*
 * Holds a page of DataX items, where the list may be null, along with paging counts and extra
 * fields.
 */
package com.alnebex.app.bean.user

data class UserFeedBean (
    val data: List<DataX>?,
    val nowPage: String,
    val totalCount: Int,
    val totalPage: Int,
    val tips: String,
    val qtypeARR: List<QtypeARR>,
    val weixin: String,
)
