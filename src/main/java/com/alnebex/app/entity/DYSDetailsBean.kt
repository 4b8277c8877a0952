/*
 * Paged detail response with a total count, a page count, the item list and an info block.
 */
package com.alnebex.app.entity

class DYSDetailsBean {
    var count: Int=0
    var pages: Int=0
    var list:MutableList<DYSDetailsItemBean>?=null    //聊天测算详情列表
    var info:DYSInfoBean?=null
}
