/*
 * Holds a nullable list of string-to-string-list maps and optional alert text.
 */
package com.alnebex.app.entity

import java.util.HashMap

class ZWGeJuBean {
    val list: List<HashMap<String, List<String>>>? = null
    var alert: String? = null
}
