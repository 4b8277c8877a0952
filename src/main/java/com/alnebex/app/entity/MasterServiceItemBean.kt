package com.alnebex.app.entity

class MasterServiceItemBean {

    var sid: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var Tips: String? = null
    var Price: String? = null
    var Unit: String? = null
   /**
    * Unlike the other fields, this is an Int that starts at 0, not a nullable string.
    */
   var isCheck = 0
    var Resume: String? = null
    var ImageURL: String? = null


     override fun equals(other: Any?): Boolean {
        return false
    }
}
