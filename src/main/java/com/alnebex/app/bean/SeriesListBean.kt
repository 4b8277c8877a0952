package com.alnebex.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SeriesListBean : MultiItemEntity{
    var QSID:Int=0
    var TermID:String?=null
    var TermName:String?=null
    var Title:String?=null
    var Thumbnail:String?=null
    var Score:String?=null
    var Amount:String?=null
    var ImgSize:String?=null
    var People:Int=0
    /**
     * Every instance reports view type 1, so a multi-type adapter must register a layout for type
     * 1.
     */
    override fun getItemType(): Int {
        return 1
    }
}
