package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterInfoBean {
    var UID: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("Label") var labelData: List<String>? = null
    @SerializedName("Resume") var resume: String? = null
    var Area: String? = null
    var City: String? = null
    @SerializedName("Featured") var featured: String? = null
    @SerializedName("FansNum") var fansNum: String? = null
    /**
     * Flags such as isFans, IsBusy and IsOrder are held as strings, not Boolean.
     */
    var isFans: String? = null
    var Title: MutableList<String?>? = null
    @SerializedName("Torder") var torder: String? = null
    @SerializedName("Rank") var rank: String? = null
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
    @SerializedName("Summary") var summary: String? = null //对方简介
    var IsNew: String? = null

    @get:JvmName("getUIDAlias")
    @set:JvmName("setUIDAlias")
    var uID: String?
        get() = UID
        set(value) {
            UID = value
        }

    @get:JvmName("getIsOrderAlias")
    @set:JvmName("setIsOrderAlias")
    var isOrder: String?
        get() = IsOrder
        set(value) {
            IsOrder = value
        }

    @get:JvmName("getIsBusyAlias")
    @set:JvmName("setIsBusyAlias")
    var isBusy: String?
        get() = IsBusy
        set(value) {
            IsBusy = value
        }
}
