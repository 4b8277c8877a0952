package com.alnebex.app.entity

class MasterSayDetailsBean {
    var count: String? = null
    var info: MasterSayInfoBean? = null //对话详情
    /**
     * The list may be null.
     */
    var list: MutableList<MasterSayCharItemBean>? = null //相关对话


}
