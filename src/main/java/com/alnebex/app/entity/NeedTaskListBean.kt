/*
 * Pairs a NeedTask string with its NeedTaskItemBean entries; both start null.
 */
package com.alnebex.app.entity

class NeedTaskListBean {

    var NeedTask: String? = null
    var list : List<NeedTaskItemBean>? = null

}
