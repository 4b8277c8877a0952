package com.alnebex.app.entity

/**
 * The bazi gua book: title, text, the other note and the chapters.
 */
class BZGBookBean {
    var title: String? = null
    var content: String? = null
    var other: String? = null
    var list: List<BZGBookItemBean>? = null
}
