/*
 * Each property is a null-initialized val, so only reflective field writes, such as Gson's, can
 * fill it.
 */
package com.alnebex.app.entity

class MasterSayServiceBean {
    val PhotoUrl:String?=null
    val ByName:String?=null
    val DPID:String?=null
    val DPName:String?=null
    val UID:String?=null
    val Price:String?=null
    val Unit:String?=null
    val Resume:String?=null
}
