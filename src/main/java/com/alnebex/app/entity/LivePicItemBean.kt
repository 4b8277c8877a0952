package com.alnebex.app.entity

/**
 * All fields are strings, including IsOpen and OpenStatus, so compare them as text.
 */
class LivePicItemBean {
    var ID:String? = null
    var GroupID:String? = null
    var TID:String? = null
    var TSID:String? = null
    var TermID:String? = null
    var Pic:String? = null
    var IsOpen:String? = null
    var OpenStatus:String? = null
    var PicUrl:String? = null
    var Title:String? = null
    var BigUrl:String? = null
}
