/*
 * Plain holder of six nullable string fields with no behavior.
 */
package com.alnebex.app.entity

class GuiShenArrBean {
    var day: String? = null
    var show: String? = null
    var show_line: String? = null
    var element: String? = null
    var day_land: String? = null
    var day_land_msg: String? = null


}
