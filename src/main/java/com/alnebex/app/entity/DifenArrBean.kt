package com.alnebex.app.entity

/**
 * The earth-division entry of a Jinkoujue palace.
 */
class DifenArrBean {
    var land: String? = null
    var element: String? = null
    var show: String? = null
}
