/*
 * Groups parameters as nullable strings: sex, birth year, date and date type, alongside less
 * plainly named options.
 */
package com.alnebex.app.entity

class Canshu {
    var sex: String? = null

    //排小运年
    var paixyear: String? = null
    var birthyear: String? = null
    var date: String? = null
    var datetype: String? = null
    var guimode: String? = null
    var jd: String? = null
    var zty: String? = null
    var scpg: String? = null
    var zhouye: String? = null
}
