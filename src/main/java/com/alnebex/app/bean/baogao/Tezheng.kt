/*
 * Immutable value holding one Float and three strings; equality covers all four.
 */
package com.alnebex.app.bean.baogao

data class Tezheng(
    val radio: Float,
    val shishen: String,
    val wuxing: String,
    val yuyi: String
)
