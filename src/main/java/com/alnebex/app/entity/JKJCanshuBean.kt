/*
 * Serializable bag of nullable string parameters; every field starts null and none is checked
 * here, so callers must fill what they need.
 */
package com.alnebex.app.entity

import java.io.Serializable

class JKJCanshuBean : Serializable {


    var date: String? = null

    var jd: String? = null

    var birthyear: String? = null






    var address: String? = null

    var sex: String? = null

    var datetype: String? = null

    var zty: String? = null

    var paixyear: String? = null

    var guimode: String? = null

    var jiangmode: String? = null

    var dfzhi: String? = null

    var zhouye: String? = null
}
