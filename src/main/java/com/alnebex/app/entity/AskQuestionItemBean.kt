/*
 * Gson-mapped question item whose capitalised JSON keys map onto camelCase properties. The flags
 * isSelect and needName have no mapping and start false.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class AskQuestionItemBean {
    var PLID: String?=null
    var UID: String?=null
    @SerializedName("TrueName") var trueName: String?=null
    @SerializedName("TermID") var termID: String?=null
    @SerializedName("TermName") var termName: String?=null
    @SerializedName("Question") var question: String?=null
    @SerializedName("CreateTime") var createTime: String?=null
    @SerializedName("Summary") var summary: String?=null
    @SerializedName("JsonResult") var jsonResult: JsonResultBean?=null
    var isSelect = false
    var needName = false
    var PZLID: String? = null

    /**
     * pZLID and pLID would get the same JVM getter names as PZLID and PLID, so JvmName renames
     * them. pzlid needs no rename, and all three aliases read and write the same backing field.
     */
    @get:JvmName("getPZLIDAlias")
    @set:JvmName("setPZLIDAlias")
    var pZLID: String?
        get() = PZLID
        set(value) {
            PZLID = value
        }
    var pzlid: String?
        get() = PZLID
        set(value) {
            PZLID = value
        }

    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
}
