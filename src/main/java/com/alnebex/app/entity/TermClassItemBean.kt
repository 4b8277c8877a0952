package com.alnebex.app.entity

class TermClassItemBean {
    var Name:String? = null
    /**
     * level defaults to 1, while isCheck and isExpand start false.
     */
    var level = 1
    var ID:String? = null
    var UPID:String? = null
    var isCheck:Boolean = false
    var isExpand:Boolean = false
}
