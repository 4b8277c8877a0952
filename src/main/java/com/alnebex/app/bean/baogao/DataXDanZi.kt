/*
 * Immutable entry with an integer kx_bihua and strings; only wuxing may be null.
 */
package com.alnebex.app.bean.baogao

data class DataXDanZi(
    val kx_bihua: Int,
    val name: String,
    val pinyin: String,
    val wuxing: String?,
    val zimian_yuyi: String
)
