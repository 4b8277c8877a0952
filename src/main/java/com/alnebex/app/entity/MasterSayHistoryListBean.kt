/*
 * Pairs one page of history entries with the page count used for paging.
 */
package com.alnebex.app.entity

data class MasterSayHistoryListBean(

    val list: List<MasterSayHistoryItemBean>,

    val pages: Int

)
