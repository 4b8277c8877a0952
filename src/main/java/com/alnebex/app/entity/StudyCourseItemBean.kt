package com.alnebex.app.entity

class StudyCourseItemBean {
    var CCID: Int? = null
    var CCRID: String? = null
    var Content: String? = null
    var CreateTime: String? = null
    var ImagesURL: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var Thumbnail: String? = null
    var UID: String? = null
    var msg_type: String? = null
    /**
     * Unlike the other fields, readState starts at 0 rather than null.
     */
    var readState: Int? = 0
    var type: Int? = null
}
