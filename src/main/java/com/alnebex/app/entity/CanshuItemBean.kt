/*
 * Declares Canshu's ten string fields again rather than inheriting them, and adds mode, upnum,
 * downnum and biannum.
 */
package com.alnebex.app.entity

class CanshuItemBean {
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

    /**
     * These four fields exist only here, so a Canshu value cannot carry them.
     */
    var mode: String? = null
    var upnum: String? = null
    var downnum: String? = null
    var biannum: String? = null
}
