/*
 * Mutable holder for one evaluation entry; every field is nullable and starts null, and
 * capitalized names still compile to getReply-style accessors.
 */
package com.alnebex.app.entity

class EvaluateItemBean {
    var Reply: String? = null
    var Level: String? = null
    var CreateTime: String? = null
    var PhotoURL: String? = null
    var DPName: String? = null
    var Tag: List<String>? = null
    var Content: String? = null
    var NickName: String? = null
}
