package com.alnebex.app.entity

class MasterInfoBean {
    var UID: String? = null
    var PhotoURL: String? = null
    var ByName: String? = null
    var Label: MutableList<String?>? = null
    var Resume: String? = null
    var Area: String? = null
    var City: String? = null
    var Featured: String? = null
    var FansNum: String? = null
    /**
     * Flags such as isFans, IsBusy and IsOrder are held as strings, not Boolean.
     */
    var isFans: String? = null
    var Title: MutableList<String?>? = null
    var Torder: String? = null
    var Rank: String? = null
    var RankArr: RankerItemBean? = null
    var MScore: String? = null
    var IsBusy: String? = null
    var Hiredate: String? = null
    var IDphotos: String? = null
    var SettleDate: String? = null
    /**
     * Typed Any, so its actual shape must be checked before use.
     */
    var Levels: Any? = null //会员特权
    var IsOrder: String? = null  //是否可预约
    var Summary: String? = null //对方简介
    var IsNew: String? = null
}
