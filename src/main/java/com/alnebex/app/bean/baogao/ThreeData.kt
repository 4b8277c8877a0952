/*
 * Groups a list of content strings with three text labels as one value.
 */
package com.alnebex.app.bean.baogao

data class ThreeData(
    val content: List<String>,
    val shihe: String,
    val subTitle: String,
    val title: String
)
