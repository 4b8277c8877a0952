/*
 * Holds term item fields under their exact key spellings, with no annotations or alias properties,
 * plus an isCheck Int that starts at 0.
 */
package com.alnebex.app.entity

class TermItemBeanNew {
    var iD:String? = null
    val MUID:String? = null
    var Name:String? = null
    var TID:String? = null
    val ImgSize:String? = null
    val ViewNum:String? = null
    val ImageURL:String? = null
    var TermID:String? = null
    val TermName:String? = null
    val CollectNum:String? = null
    val Summary:String? = null
    val DownloadNum:String? = null
    val Type:String? = null
    val People:String? = null
    val Picture:String? = null
    var isCheck = 0// 从0开始

}
