/*
 * Mutable holder of two nullable strings and an optional maytime list.
 */
package com.alnebex.app.entity

class EightBirthdayResultBean {
    var hgz: String? = null
    var mgz: String? = null
    var maytime: List<EightBirthdayItemBean>? = null
}
