/*
 * Describes one master's profile as Gson fills it from JSON, with @SerializedName mapping
 * capitalized keys onto lower-case fields. The alias properties have no backing field; they read
 * and write the capitalized fields, so a change through either name shows in both. Gson works on
 * fields, so it ignores the aliases.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterInfoBean {
    var UID: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ByName") var byName: String? = null
    var Label: MutableList<String?>? = null
    var Resume: String? = null
    var Area: String? = null
    var City: String? = null
    var Featured: String? = null
    var FansNum: String? = null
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
     * Typed Any because its shape isn't fixed here; Gson stores whatever JSON value arrives, such
     * as a map, list or primitive.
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

    @SerializedName("LabelData") var labelData: List<String>? = null
    @get:JvmName("getRankAlias") val rank: String? get() = Rank
    @get:JvmName("getResumeAlias") val resume: String? get() = Resume
    @get:JvmName("getFansNumAlias") val fansNum: String? get() = FansNum
    @get:JvmName("getTorderAlias") val torder: String? get() = Torder
    @get:JvmName("getFeaturedAlias") val featured: String? get() = Featured
}
