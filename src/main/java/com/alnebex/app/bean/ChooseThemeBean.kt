/*
 * Carries two titles, a button name, two descriptions and a mutable list of icon strings; all
 * nullable.
 */
package com.alnebex.app.bean

data class ChooseThemeBean (
    var bigTitle: String?,
    var btnName: String?,
    var desc: String?,
    var iconList: MutableList<String>?,
    var middleDesc: String?
)
