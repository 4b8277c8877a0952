package com.alnebex.app.entity

/**
 * An order's detail: the master's uid and info and the user's nickname.
 */
class OrderDetailsBean {
    var MUID: String? = null
    var nickName: String? = null
    var masterInfo: MasterInfoBean? = null
}
