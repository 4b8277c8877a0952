/*
 * Zodiac entry whose mutable check flag can also be read and written as check.
 */
package com.alnebex.app.entity

/**
 *
 * Description:
 * 生肖
 *
 */
data class ZodiacBean(
    val index: Int,
    val content: String,
    var isCheck: Int
) {
    /**
     * The renamed setter avoids a JVM clash with setCheck, which isCheck already generates; there
     * is no backing field, so both names always agree.
     */
    @set:JvmName("setCheckAlias")
    var check: Int
        get() = isCheck
        set(value) {
            isCheck = value
        }
    var code: String? = null
}
