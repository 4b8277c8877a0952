package com.alnebex.app.entity

/**
 * One answer option: its text, whether it is right ("1") and the user's pick (isCheck, 0 none).
 */
class OptionsItemBean {
    var option: String? = null
    var right: String? = null
    var isCheck: Int = 0

    @set:JvmName("setCheckAlias")
    var check: Int
        get() = isCheck
        set(value) {
            isCheck = value
        }
}
