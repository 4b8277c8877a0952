package com.alnebex.app.bean

/**
 * The order info behind a notice.
 */
class OrderInfoEntity {
    var msg: String? = null
    var url: String? = null
}
