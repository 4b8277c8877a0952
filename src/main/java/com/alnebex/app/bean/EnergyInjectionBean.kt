/*
 * Groups heading, button, circle and description texts with a mutable list of Middle entries.
 */
package com.alnebex.app.bean

data class EnergyInjectionBean(
    var bigTitle: String?,
    var btnName: String?,
    var circleName: String?,
    var desc: String?,
    var middleList: MutableList<Middle>?
)
