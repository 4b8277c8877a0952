/*
 * Same shape as ThreeData, but a separate type, so instances never equal ThreeData ones.
 */
package com.alnebex.app.bean.baogao

data class ThreeDataNext(
    val content: List<String>,
    val shihe: String,
    val subTitle: String,
    val title: String
)
