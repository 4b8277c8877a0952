/*
 * Mutable holder for four nullable strings, all null until a caller assigns them.
 */
package com.alnebex.app.entity

class ZhiItemBean {
    var zf : String? = null
    var zfg : String? = null
    var zs : String? = null
    var zsg : String? = null
}
