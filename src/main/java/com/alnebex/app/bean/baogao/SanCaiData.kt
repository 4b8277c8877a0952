/*
 * Holds a score and its texts, all strings; baseScore needs parsing before arithmetic.
 */
package com.alnebex.app.bean.baogao

data class SanCaiData(
    val baseScore: String,
    val element_str: String,
    val explain: String,
    val luck_word: String
)
