/*
 * Holds TermItemBean entries plus a two-level string map; pages defaults to 1.
 */
package com.alnebex.app.entity

import java.util.HashMap

class NewTermListBean {
    var list: List<TermItemBean>? = null
    //条件选择模块
    var cateLog: HashMap<String, HashMap<String, String>>? = null
    var pages: Int = 1
}
