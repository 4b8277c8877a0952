/*
 * Uses the same JSON keys as PlateControlBean, but each property name already matches its key.
 */
package com.alnebex.app.entity

class PlatePicItemBean {
    var ID: String? = null
    var TID: String? = null
    var Title: String? = null
    var TermID: String? = null
    var JsonResult: String? = null
    var IsOpen: String? = null
    var OpenStatus: String? = null
    var ppURL: String? = null
}
