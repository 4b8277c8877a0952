/*
 * Holds one detail row of title, info text and a pid.
 */
package com.alnebex.app.ui.riadcalendar

data class SolarDetialOneData(
    val info:String,
    val pid:Int,
    val title:String
)
