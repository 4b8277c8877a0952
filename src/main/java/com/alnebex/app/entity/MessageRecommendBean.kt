/*
 * Groups a master list, scrolling Q&A items and one talk entry.
 */
package com.alnebex.app.entity

class MessageRecommendBean {
    //仙人
    var master: MasterListBean? = null
    //仙人滚动区域
    var scroll: List<ScrollQAItemBean>? = null
    //Q&A
    var talk: MasterSayItemBean? = null
}
