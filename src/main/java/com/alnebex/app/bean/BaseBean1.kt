/*
 * Same wrapper shape as BaseBean, except errcode is a nullable string that defaults to empty.
 */
package com.alnebex.app.bean

class BaseBean1<V> {

    var errmsg: String? = ""
    var errcode :String? =""
    var data :V? = null

}
