/*
 * Mutable bag of seven nullable strings, each null until a caller assigns it.
 */
package com.alnebex.app.entity

class ZWItemPostBean {
    var xingyao: String? = null
    var gongwei: String? = null
    var jiangqian: String? = null
    var suiqian: String? = null
    var boshi: String? = null
    var zhangsheng: String? = null
    var sihua: String? = null
}
