package com.alnebex.app.entity

class CardDetailBean {
    var Name: String? = null
    var TwoID: String? = null
    var subTags: List<SubTagsBean>? = null
    /**
     * isSelect starts false and is not derived from the other fields.
     */
    var isSelect = false
}
