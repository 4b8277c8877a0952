/*
 * Holds one list item read from JSON, mixing annotated lower-camel properties with properties
 * named exactly after their keys, such as TID, MUID, TSID and JsonHead. The tid, muid, jsonHead
 * and tsid properties are field-less views over those raw fields. Reads and writes through them
 * use the same storage, and Gson skips them because they have no field.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayItemBean {
    @SerializedName("GroupID") var groupID: String? = null
    var TID: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("Subject") var subject: String? = null
    @SerializedName("Picture") var picture: String? = null
    @SerializedName("Rank") var rank: String? = null
    @SerializedName("People") var people: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ReplyNum") var replyNum: String? = null
    var CollectNum: String? = null
    var CreateTime: String? = null
    @SerializedName("ViewNum") var viewNum: String? = null
    var Price: String? = null
    @SerializedName("StartTime") var startTime: String? = null
    var MUID: String? = null
    var TalkMUID: String? = null
    var Status: String? = null
    var JsonHead: List<String>? = null
    @SerializedName("TermID") var termID: String? = null
    var TSID: String? = null
    @SerializedName("ButtonTarget") var buttonTarget: String? = null
    @SerializedName("IsTui") var isTui: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("TermName") var termName: String? = null
    @SerializedName("Thumbnail") var thumbnail: String? = null

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }

    var muid: String?
        get() = MUID
        set(value) {
            MUID = value
        }

    /**
     * Only jsonHead is renamed, since its accessors would otherwise share the getJsonHead and
     * setJsonHead signatures of JsonHead. tid, muid and tsid differ in case from TID, MUID and
     * TSID, so their accessor names differ too.
     */
    @get:JvmName("getJsonHeadAlias")
    @set:JvmName("setJsonHeadAlias")
    var jsonHead: List<String>?
        get() = JsonHead
        set(value) {
            JsonHead = value
        }

    var tsid: String?
        get() = TSID
        set(value) {
            TSID = value
        }
}
