/*
 * Holds one record of nullable strings plus a ShenSha list and a nested CanshuItemBean, mostly
 * mapped to JSON keys by @SerializedName. pLID, plid and shenSha have no backing fields and
 * forward to PLID and ShenSha. Each value therefore lives in a single field whichever name callers
 * use, and Gson reads and writes only those backing fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class PlateItemBean {
    @SerializedName("Age") var age: String? = null
    @SerializedName("BirthAddress") var birthAddress: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    @SerializedName("BirthPay") var birthPay: String? = null
    @SerializedName("DiZhi") var diZhi: String? = null
    @SerializedName("Glstr") var glstr: String? = null
    @SerializedName("HeadPhoto") var headPhoto: String? = null
    @SerializedName("IsStar") var isStar: String? = null
    @SerializedName("IsZhen") var isZhen: String? = null
    @SerializedName("KindID") var kindID: String? = null
    /**
     * Unannotated properties such as Letter, PLID and UID use their own names as JSON keys.
     */
    var Letter: String? = null
    var NianZhi: String? = null
    var PLID: String? = null
    var RiGan: String? = null
    @SerializedName("Sex") var sex: String? = null
    @SerializedName("TermID") var termID: String? = null
    @SerializedName("TianGan") var tianGan: String? = null
    @SerializedName("TrueName") var trueName: String? = null
    var Type: String? = null
    var UID: String? = null
    var UseCount: String? = null
    @SerializedName("XingBie") var xingBie: String? = null
    @SerializedName("ShengXiao") var shengXiao: String? = null
    @SerializedName("XingZuo") var xingZuo: String? = null
    var ShenSha: List<String>? = null
    var canshu: CanshuItemBean? = null


    /**
     * isSelect starts as false, not null, and has a backing field like the mapped properties.
     */
    var isSelect: Boolean? = false

    /**
     * The alias JVM names keep these accessors from clashing with the getPLID and setPLID
     * generated for PLID.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
    var plid: String?
        get() = PLID
        set(value) {
            PLID = value
        }

    /**
     * This follows the same renaming, because ShenSha already generates getShenSha and setShenSha.
     */
    @get:JvmName("getShenShaAlias")
    @set:JvmName("setShenShaAlias")
    var shenSha: List<String>?
        get() = ShenSha
        set(value) {
            ShenSha = value
        }
    var jieduPay: String? = null
    var title: String? = null
}
