/*
 * Carries a content text, an integer near value and a shenghuo string.
 */
package com.alnebex.app.bean.baogao

data class Distance(
    val content: String,
    val near: Int,
    val shenghuo: String
)
