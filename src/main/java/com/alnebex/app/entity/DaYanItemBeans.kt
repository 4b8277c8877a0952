package com.alnebex.app.entity

/**
 * One column of the big-luck (大运) row: its 1-based index, the pillar (leftStr), start age,
 * year, ten-god (rightStr), growth stage (botStr) and the relation badges, each badge a
 * [colour flag, text] pair.
 */
data class DaYanItemBeans(
    val index: Int,
    val leftStr: String,
    val age: String,
    val year: String,
    val rightStr: String,
    val botStr: String,
    val dygzgx: List<List<String>>?
)
