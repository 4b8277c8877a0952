/*
 * Holds five non-null text values, with common_new beside common as separate fields.
 */
package com.alnebex.app.bean.baogao

data class Guannian(
    val common: String,
    val common_new: String,
    val concept: String,
    val my: String,
    val other: String
)
