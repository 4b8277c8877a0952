package com.alnebex.app.entity

/**
 * A cmd message of a live room: the tip title, the page it opens (pagetype, idSTR) and a term id.
 */
class CmdMsgBean {
    var title: String? = null
    var pagetype: String? = null
    var idSTR: String? = null
    var kid: String? = null
}
