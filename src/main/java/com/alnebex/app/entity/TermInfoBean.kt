package com.alnebex.app.entity

class TermInfoBean {
    var MUID:String? = null
    var TID:String? = null
    var Name:String? = null
    var TermName:String? = null
    var CollectNum:String? = null
    var ViewNum:String? = null
    var DownloadNum:String? = null
    /**
     * The counts, IsDownload and IsCollect are held as Strings, so parse them before comparing or
     * doing arithmetic.
     */
    var TermID:String? = null
    var CreateTime:String? = null
    var ImageURL:String? = null
    var ImgSize:String? = null
    var VideoURL:String? = null
    var Spell:String? = null
    var Status:String? = null
    /**
     * Declared val with a null initializer, so Kotlin code can never assign it.
     */
    val Master: MasterItemBean?= null

    var IsDownload:String?=null
    var IsCollect:String?=null
    var ButtonText:String?=null
}
