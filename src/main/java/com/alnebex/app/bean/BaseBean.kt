/*
 * Generic response wrapper pairing an integer error code and message with an optional payload.
 */
package com.alnebex.app.bean

class BaseBean<V> {

    var errmsg: String? = ""
    var errcode :Int =0
    var data :V? = null

}
