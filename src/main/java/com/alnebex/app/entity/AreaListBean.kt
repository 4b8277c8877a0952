package com.alnebex.app.entity

/**
 * One country or region of the phone area-code list.
 */
class AreaListBean {
    var name: String? = null
    var code: String? = null
}
