package com.alnebex.app.entity

/**
 * The image upload reply: errcode "200" on success, errmsg otherwise; data is the path or an object.
 */
class UploadImageBean {
    var errcode: String? = null
    var errmsg: String? = null
    var data: Any? = null
}
