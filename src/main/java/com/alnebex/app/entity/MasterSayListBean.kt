/*
 * Wraps one page of list items with the page count and an optional banner list.
 */
package com.alnebex.app.entity

data class MasterSayListBean(

    val list: List<MasterSayItemBean>,

    val pages: Int,

    val banner: ArrayList<BannerItemBean>? = null

)
