/*
 * Holds one recommended course filled by Gson. Fields without @SerializedName use their declared
 * names as keys. The class has a no-arg constructor, so its initializers run: Int fields stay 0
 * and String fields stay null when their keys are absent. cID and price are accessor-only aliases,
 * so Gson never reads or writes them.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class RecommendCourse {
    var guid: String? = null
    var CID: Int = 0
    var TeacherID: String? = null
    @SerializedName("Title") var title: String? = null
    var Desc: String? = null
    var Summary: String? = null
    var PhotoUrl: String? = null
    @SerializedName("CourseVersion") var courseVersion: String? = null
    var Type: Int = 0
    var Status: Int = 0
    var CreateTime: String? = null
    var Reward: String? = null
    var MUID: String? = null
    var ImagesUrl: String? = null
    var AnswerPrice: Int = 0
    var CourseNum: Int = 0
    var BuyNum: Int = 0
    var CollectNum: Int = 0
    var AVTime: Int = 0
    var ClassStatus: Int = 0
    var SortValue: Int = 0
    var IsTui: Int = 0
    var Credit: Int = 0
    var Price: String? = null
    var TermID: String? = null

    /**
     * CID already produces getCID/setCID on the JVM, so this alias needs renamed accessors to
     * avoid a signature clash.
     */
    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: Int
        get() = CID
        set(value) {
            CID = value
        }

    /**
     * Price already owns getPrice/setPrice, so this alias takes the Alias-suffixed names, just as
     * cID does.
     */
    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
}
