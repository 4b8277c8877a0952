/*
 * A mutable holder of display strings, including three separate color fields, all starting as
 * empty strings rather than null.
 */
package com.alnebex.app.entity

class PanItemBean {
    var name: String = ""

    var lebal: String = ""
    var life: String = ""

    var max: String = ""

    var year: String = ""

    var month: String = ""

    var day: String = ""
    var color: String = ""
    var newcolor: String = ""

    var bgColor: String = ""
}
