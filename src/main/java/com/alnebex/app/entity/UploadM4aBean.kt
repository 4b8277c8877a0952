/*
 * Response wrapper with errcode and errmsg as strings and an optional M4A payload.
 */
package com.alnebex.app.entity

class UploadM4aBean {

    /**
     * errcode : 0
     * errmsg : Ok
     */
    var errcode: String? = null

    var errmsg: String? = null

    var data: M4A? = null

}
