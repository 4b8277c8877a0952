/*
 * Holds one person's record as parsed by Gson. Capitalized JSON keys map through SerializedName
 * and the other fields by property name. PLID can also be read and written through two lowercase
 * aliases.
 */
package com.alnebex.app.bean.baogao

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("Birthday") val birthday: String,
    @SerializedName("NianGan") val nianGan: String,
    @SerializedName("NianZhi") val nianZhi: String,
    @SerializedName("RiGan") val riGan: String,
    @SerializedName("RiZhi") val riZhi: String,
    @SerializedName("Sex") val sex: Int,
    @SerializedName("ShiGan") val shiGan: String,
    @SerializedName("ShiZhi") val shiZhi: String,
    @SerializedName("YueGan") val yueGan: String,
    @SerializedName("YueZhi") val yueZhi: String,
    val marryCode: String,
    val moneyCode: String,
    var PLID: String,
    @SerializedName("TrueName") var trueName: String?,
    var truedatestr: String?,
    var kindid: String?,
    var nongLiDate: String?,
) {
    /**
     * The default JVM accessor names for pLID would be getPLID and setPLID, the same as those for
     * PLID, so they are renamed to avoid a clash. Both aliases have no backing field, so Gson's
     * field-based mapping ignores them.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String
        get() = PLID
        set(value) {
            PLID = value
        }
    var plid: String
        get() = PLID
        set(value) {
            PLID = value
        }
}
