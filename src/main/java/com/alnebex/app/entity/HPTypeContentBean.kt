package com.alnebex.app.entity

/**
 * One block of the match analysis: type 0 the score, 1 the text; isFree "0" hides it behind
 * the pay overlay.
 */
class HPTypeContentBean {
    var type: Int = 0
    var content: String? = null
    var isFree: String? = null

    @set:JvmName("setFreeAlias")
    var free: String?
        get() = isFree
        set(value) {
            isFree = value
        }
}
