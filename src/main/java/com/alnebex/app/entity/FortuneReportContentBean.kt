/*
 * Nullable result fields: several string lists, three plain strings, and a string-to-string map in
 * wuxingfen.
 */
package com.alnebex.app.entity

import java.util.HashMap

class FortuneReportContentBean {
    var yongshenwx: List<String>? = null
    var xingge: List<String>? = null
    var shenwang: String? = null
    var wodangfen: String? = null
    var yidangfen: String? = null
    var wuxingfen: HashMap<String, String>? = null
    var yongshen: List<String>? = null
}
