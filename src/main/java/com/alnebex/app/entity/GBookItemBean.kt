package com.alnebex.app.entity

class GBookItemBean {
    /**
     * Only index is non-null. content may be null and needs checking.
     */
    var index: String = ""
    var content: String? = null
    var isCheck = false
    @set:JvmName("setCheckAlias")
    var check: Boolean
        get() = isCheck
        set(value) {
            isCheck = value
        }

    // A chapter as the gua book list sends it.
    var id: String? = null
    var name: String? = null
}
