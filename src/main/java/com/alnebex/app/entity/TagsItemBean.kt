package com.alnebex.app.entity

/**
 * All three fields are nullable strings, so check each before use.
 */
class TagsItemBean {
    var QID: String? = null
    var TID: String? = null
    var Name: String? = null
}
