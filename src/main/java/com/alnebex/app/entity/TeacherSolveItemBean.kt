/*
 * Plain holder of seven nullable strings, each null until assigned; IsOpen is text, not a Boolean.
 */
package com.alnebex.app.entity

class TeacherSolveItemBean {
    var ID:String? = null
    var TID:String? = null
    var Title:String? = null
    var TermID:String? =  null
    var JsonResult:String? = null
    var IsOpen:String? = null
    var ppURL:String? = null
}
