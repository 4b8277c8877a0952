/*
 * Holds a question id, a mutable list of integer options and a right value, all nullable.
 */
package com.alnebex.app.bean

class DataBean {

    var qid: String? = null
    var option: MutableList<Int>? = null
    var right: String? = null

}
