/*
 * Mutable bean holding a start and end year as strings, plus its item list.
 */
package com.alnebex.app.entity

class LNListBean {
    var startYear: String? = null
    var endYear: String? = null
    var list: List<LNItemBean>? = null
}
