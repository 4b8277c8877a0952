package com.alnebex.app.entity

/**
 * Every field may stay null, so display code must handle missing values.
 */
class CourseReplyItemBean {
    var CRID: String? = null
    var Content: String? = null
    var Reply: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var CreateTime: String? = null
    var CID: String? = null
}
