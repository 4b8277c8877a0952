package com.alnebex.app.entity

/**
 * The favourable-element (喜用神) result of a bazi plate: the pattern (name, summary, gejuURL),
 * the five-element analysis in wuxingXYS and, for the home cards, a title and content.
 */
class XysDataBean {
    var name: String? = null
    var summary: String? = null
    var gejuURL: String? = null
    var title: String? = null
    var content: String? = null
    var wuxing: String? = null
    var wuxingXYS: WxDataBean? = null
}
