/*
 * Mutable, nullable twin of ChatMaster, with dpid held as a String.
 */
package com.alnebex.app.entity

class ChatMasterBean {
    var dpid: String? = null
    var head: String? = null
    var muid: String? = null
    var name: String? = null
}
