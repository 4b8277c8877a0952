/*
 * Holds a content string together with its name; neither may be null.
 */
package com.alnebex.app.bean.baogao

data class AnnualFortuneInfo(
    val content:String,
    val name:String
)
