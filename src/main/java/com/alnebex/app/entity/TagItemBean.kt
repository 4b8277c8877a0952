package com.alnebex.app.entity

class TagItemBean {
    var MUID: String? = null
    var TID: String? = null
    var TermID: String? = null
    var CollectNum: String? = null
    var Name: String? = null
    var ViewNum: String? = null
    /**
     * The only non-null field. It starts false and is local state, separate from the other fields.
     */
    var isSelected : Boolean = false
}
