/*
 * Pairs an integer age with a message string.
 */
package com.alnebex.app.bean.baogao

data class AgeData(
    val age:Int,
    val msg:String
)
