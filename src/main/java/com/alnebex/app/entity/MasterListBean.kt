/*
 * Holds one page of masters; pages, the total page count, comes as a string.
 */
package com.alnebex.app.entity

class MasterListBean {
    var pages: String? = null //总页数
    var list: MutableList<MasterItemBean?>? = null
}
