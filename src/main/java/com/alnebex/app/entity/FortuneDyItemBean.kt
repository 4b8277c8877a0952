/*
 * One entry of nullable strings plus a string-to-string score map.
 */
package com.alnebex.app.entity

import java.util.HashMap

class FortuneDyItemBean {
    var year: String? = null
    var age: String? = null
    var gz: String? = null
    var score: HashMap<String, String>? = null
    var info: String? = null
}
