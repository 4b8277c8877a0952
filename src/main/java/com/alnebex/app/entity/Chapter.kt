package com.alnebex.app.entity

import java.io.Serializable

/**
 * Serializable, so every stored value, including CLRID and the Tag, Knowledge and Record list
 * elements, must itself serialize or writing fails.
 */
class Chapter : Serializable {
    var CCID: Int? = null
    var CCIDPID: Int? = null
    var Title: String? = null
    var CLRID: Any? = null
    var Type: Int? = null
    var PlayNum: Int? = null
    var StarNum: Int? = null
    var Amount: String? = null
    var CID: Int? = null
    var Thumbnail: String? = null
    /**
     * IsFree is non-null with default 0, unlike the other numeric fields.
     */
    var IsFree: Int = 0
    var Tags: List<Tag>? = null
    var Knowledge: List<Knowledge>? = null
    var AVTime: Int? = null
    var AVTimeSTR: String? = null
    var AVUrl: String? = null
    var EndAVTime: Int? = null
    var parentIsLast = false
    var isVisibility = false
    var records: List<Record>? = null

    //是否购买
    var isBuy = 0
    //是否观看
    var IsStudy = 0
    //学习时长
     var StudyRate: String? = null
    //开始学习时长
     var start_time: String? = null

}
