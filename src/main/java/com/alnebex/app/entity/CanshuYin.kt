/*
 * Data class bundling eleven values with generated equality and copy; only defaultType and
 * yinpanmode stay mutable.
 */
package com.alnebex.app.entity

data class CanshuYin (
    val address:String,
    val date: String,
    val datetype: Int,
    val fpsn: Int,
    val jd: String,
    val  panmode:Int,
    val qjumode: String,
    val sex: String,
    val zty: String,
    var defaultType:String,
    var yinpanmode:String
)
