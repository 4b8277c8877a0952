package com.alnebex.app.entity

/**
 * One gua of the yearly gua fortune: name, picture, text and line message.
 */
class XtGuaBean {
    var name: String? = null
    var pic: String? = null
    var content: String? = null
    var lainMsg: String? = null
}
