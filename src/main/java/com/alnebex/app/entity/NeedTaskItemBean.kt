/*
 * Entry of NeedTaskListBean's list; every field, Status and IDs included, is a nullable string
 * starting null.
 */
package com.alnebex.app.entity

class NeedTaskItemBean {
    var CreateTime: String? = null
    var Kind: String? = null
    var NTID: String? = null
    var PageType: String? = null
    var Status: String? = null
    var Summary: String? = null
    var Title: String? = null
    var UID: String? = null
    var idSTR: String? = null
}
