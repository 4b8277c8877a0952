/*
 * Serializable Gson model of one playable item, holding nested tag, knowledge and record lists.
 * Capitalised JSON keys either match a field directly or reach a lowercase property through
 * SerializedName. The computed properties below hold no state of their own. Each reads and writes
 * a capitalised backing field, so both names always show the same value. Gson works on fields, so
 * it skips these aliases.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Chapter : Serializable {
    var CCID: Int? = null
    var CCIDPID: Int? = null
    @SerializedName("Title") var title: String? = null
    var CLRID: Any? = null
    var Type: Int? = null
    var PlayNum: Int? = null
    @SerializedName("StarNum") var starNum: Int? = null
    @SerializedName("Amount") var amount: String? = null
    var CID: Int? = null
    @SerializedName("Thumbnail") var thumbnail: String? = null
    /**
     * IsFree is non-null and starts at 0, unlike the other numeric fields, so an instance built
     * through the no-argument constructor keeps 0 when the key is absent rather than null.
     */
    var IsFree: Int = 0
    @SerializedName("Tags") var tags: List<Tag>? = null
    var Knowledge: List<Knowledge>? = null
    var AVTime: Int? = null
    var AVTimeSTR: String? = null
    var AVUrl: String? = null
    @SerializedName("EndAVTime") var endAVTime: Int? = null
    var parentIsLast = false
    var isVisibility = false
    var records: List<Record>? = null

    //是否购买
    var isBuy = 0
    //是否观看
    var IsStudy = 0
    //学习时长
     @SerializedName("StudyRate") var studyRate: String? = null
    //开始学习时长
     var start_time: String? = null

    @get:JvmName("getIsFreeAlias")
    @set:JvmName("setIsFreeAlias")
    var isFree: Int
        get() = IsFree
        set(value) {
            IsFree = value
        }

    @get:JvmName("getKnowledgeAlias")
    @set:JvmName("setKnowledgeAlias")
    var knowledge: List<Knowledge>?
        get() = Knowledge
        set(value) {
            Knowledge = value
        }

    /**
     * A JvmName rename is needed wherever a lowercase alias would compile to the same getter or
     * setter as its capitalised field, as with getCCID here.
     */
    @get:JvmName("getCCIDAlias")
    @set:JvmName("setCCIDAlias")
    var cCID: Int?
        get() = CCID
        set(value) {
            CCID = value
        }
    /**
     * This is a second alias for CCID, so cCID, ccid and CCID all share one value.
     */
    var ccid: Int?
        get() = CCID
        set(value) {
            CCID = value
        }

    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: Int?
        get() = CID
        set(value) {
            CID = value
        }
    var cid: Int?
        get() = CID
        set(value) {
            CID = value
        }

    @get:JvmName("getAVUrlAlias")
    @set:JvmName("setAVUrlAlias")
    var aVUrl: String?
        get() = AVUrl
        set(value) {
            AVUrl = value
        }

    @get:JvmName("getCCIDPIDAlias")
    @set:JvmName("setCCIDPIDAlias")
    var cCIDPID: Int?
        get() = CCIDPID
        set(value) {
            CCIDPID = value
        }
    var isStudy: Int
        get() = IsStudy
        set(value) {
            IsStudy = value
        }
}
