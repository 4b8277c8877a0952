package com.alnebex.app.entity

/**
 * A marriage-match analysis: the summary in info and the rows in list, each row being
 * title, two contents and the analysis, in that order.
 */
class HPAnalyseBean {
    var info: HPAnalyseInfoBean? = null
    var list: List<List<String>>? = null
    var is_buy: String? = null
}
