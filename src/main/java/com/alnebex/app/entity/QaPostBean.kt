package com.alnebex.app.entity

import java.io.Serializable

/**
 * The filter of a case/book list: the chosen menu key (chart) and its value, a keyword and a tag.
 */
class QaPostBean : Serializable {
    var chart: String? = null
    var value: String? = null
    var key: String? = null
    var tag: String? = null
}
