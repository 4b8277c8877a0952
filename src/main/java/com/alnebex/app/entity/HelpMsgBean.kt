/*
 * Titled group of HelpMsgItemBean entries with an isCheck flag that defaults to false.
 */
package com.alnebex.app.entity

class HelpMsgBean {

    var title: String? = null

    var isCheck: Boolean = false

    var list: List<HelpMsgItemBean>? = null

}
