/*
 * Describes a type entry by icon, id and type_name; isSelect is mutable and starts false.
 */
package com.alnebex.app.bean.baogao

data class BaoGaoTypeData(
    val icon:String,
    val id:String,
    val type_name:String,
    var isSelect: Boolean = false
)
