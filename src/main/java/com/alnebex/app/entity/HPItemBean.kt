/*
 * Gson-mapped record of a pairing that holds two HPItemPanBean objects. Annotated fields read
 * capitalized JSON keys, while HPID, Score and PayWay use their own names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class HPItemBean {
    var HPID: String? = null
    @SerializedName("Birthday2") var birthday2: String? = null
    @SerializedName("Birthday1") var birthday1: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("Pan1") var pan1: HPItemPanBean? = null
    @SerializedName("Pan2") var pan2: HPItemPanBean? = null
    var Score: String? = null
    @SerializedName("Status") var status: String? = null
    var PayWay: String? = null

    /**
     * Forwards to Score and has no backing field. The JVM names avoid colliding with getScore and
     * setScore generated for Score.
     */
    @get:JvmName("getScoreAlias")
    @set:JvmName("setScoreAlias")
    var score: String?
        get() = Score
        set(value) {
            Score = value
        }
}
