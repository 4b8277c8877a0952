/*
 * Groups an alert string, a price string list and term items, all nullable.
 */
package com.alnebex.app.entity

class TopicTermListBean {
    var alert: String? = null
    var price: List<String>? = null
    var list: List<TermItemBean>? = null
}
