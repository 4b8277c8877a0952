/*
 * Immutable value with four strings and a string list, compared by all fields.
 */
package com.alnebex.app.bean.baogao

data class Shishen(
    val canggan: String,
    val shishen: String,
    val wuxing: String,
    val wuxing_yuyi: String,
    val yuyi: List<String>
)
