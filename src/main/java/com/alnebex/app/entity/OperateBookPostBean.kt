package com.alnebex.app.entity

/**
 * An operation on a book or case (like, collect, ...): its id and the action code.
 */
class OperateBookPostBean {
    var nid: String? = null
    var action: String? = null
}
