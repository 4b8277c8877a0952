package com.alnebex.app.entity

/**
 * Only ID, Name, TID, TermID, isCheck and no are var. The other fields are val and can never be
 * assigned from Kotlin code.
 */
class TermItemBean {
    var ID:String? = null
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

    val People:String? = null
    val Type:String? = null
    val Picture:String? = null
    var isCheck = 0// 从0开始

    var no = -1
}
