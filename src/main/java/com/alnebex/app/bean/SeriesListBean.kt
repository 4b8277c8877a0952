/*
 * Describes one series entry for a multi-item list adapter. Some fields are renamed from
 * capitalised JSON keys through SerializedName, while others keep their raw names.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

class SeriesListBean : MultiItemEntity{
    var QSID:Int=0
    var TermID:String?=null
    @SerializedName("TermName") var termName: String?=null
    @SerializedName("Title") var title: String?=null
    var Thumbnail:String?=null
    @SerializedName("Score") var score: String?=null
    var Amount:String?=null
    var ImgSize:String?=null
    var People:Int=0
    /**
     * Every instance reports item type 1, so the adapter uses a single layout for all series
     * entries.
     */
    override val itemType: Int
        get() = 1
}
