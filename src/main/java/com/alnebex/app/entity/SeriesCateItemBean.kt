package com.alnebex.app.entity

import java.io.Serializable

/**
 * Serializable, so any added field must also be serializable or transient.
 */
class SeriesCateItemBean : Serializable {
    var ID: String? = null
    var Name: String? = null
    var index: Int = 0
    var isCheck: Boolean = false
}
