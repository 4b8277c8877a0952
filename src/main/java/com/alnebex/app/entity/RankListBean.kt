/*
 * Holds one page of RankItemBean entries plus the pages and count values.
 */
package com.alnebex.app.entity

data class RankListBean(val pages: Int, val count: Int, val list: List<RankItemBean>)
