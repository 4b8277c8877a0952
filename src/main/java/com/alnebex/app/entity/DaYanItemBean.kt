/*
 * One immutable row holding an index, a year and an age, plus three positioned text strings.
 */
package com.alnebex.app.entity

data class DaYanItemBean(
    val index: Int,
    val year: String,
    val age: String,
    val leftStr: String,
    val rightStr: String,
    val botStr: String
)
