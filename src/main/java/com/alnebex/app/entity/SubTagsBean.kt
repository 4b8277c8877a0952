package com.alnebex.app.entity

/**
 * All three fields are nullable Strings that start as null.
 */
class SubTagsBean {
    var Name: String? = null
    var TID: String? = null
    var TwoCate: String? = null
}
