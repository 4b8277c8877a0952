/*
 * Holds menu entries; a new instance starts at index 0 with both flags true.
 */
package com.alnebex.app.entity

class MasterSayMenuBean {

    var list: List<TitleMenuBean>? = null

    var selectIndex: Int? = 0
    var clearSearch: Boolean? = true
    var showTipView: Boolean? = true
}
