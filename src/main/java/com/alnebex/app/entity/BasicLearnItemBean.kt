package com.alnebex.app.entity

/**
 * One article of the basic-learning list: its title and read count.
 */
class BasicLearnItemBean {
    var title: String? = null
    var viewnum: String? = null
    // 点击后打开的网页地址
    var url: String? = null
}
