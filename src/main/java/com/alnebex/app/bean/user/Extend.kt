/*
 * Groups two IconArr lists with a type code and several read-only title texts.
 */
package com.alnebex.app.bean.user

data class Extend(
    val iconArr: List<IconArr>,
    val info: List<IconArr>,
    val type: Int,
    val firstWord: String,
    val secondWord: String,
    val bigTitle: String,
    val smallTitle: String,
    val subTitle: String
)
