package com.alnebex.app.bean.baogao

/**
 * 事业运势
 */
data class Business(
    val desc:String,
    val msg:String,
    val score:Int
)
