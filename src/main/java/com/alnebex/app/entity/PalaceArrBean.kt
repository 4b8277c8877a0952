/*
 * Groups six nullable string lists with four nested objects; jiangshen, guishen_arr and
 * renyuan_arr share the GuiShenArrBean type, and every property stays null until assigned.
 */
package com.alnebex.app.entity

class PalaceArrBean {
    var disha: List<String>? = null
    var jiangsha: List<String>? = null
    var rensha: List<String>? = null
    var wudong: List<String>? = null
    var guisha: List<String>? = null
    var sandong: List<String>? = null

    var jiangshen: GuiShenArrBean? = null
    var guishen_arr: GuiShenArrBean? = null
    var difen_arr: DifenArrBean? = null
    var renyuan_arr: GuiShenArrBean? = null
}
