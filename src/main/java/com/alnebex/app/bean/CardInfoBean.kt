package com.alnebex.app.bean

/**
 * The card earned with a test paper: its name and the detail text (HTML).
 */
class CardInfoBean {
    var name: String? = null
    var detail: String? = null
}
