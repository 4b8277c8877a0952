/*
 * Gson-mapped record whose fields mostly take capitalised JSON keys through SerializedName. Every
 * value, including counts such as People and MaxPeople, arrives as a nullable String, so numeric
 * use needs parsing with a null check.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TalkNow {
    /**
     * TSID and TID carry no annotation, so their JSON keys are the field names.
     */
    var TSID: String? = null
    @SerializedName("GroupID") var groupID: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("MasterPhoto") var masterPhoto: String? = null
    var TID: String? = null
    @SerializedName("CaseNum") var caseNum: String? = null
    @SerializedName("People") var people: String? = null
    @SerializedName("MaxPeople") var maxPeople: String? = null
    @SerializedName("Subject") var subject: String? = null
    @SerializedName("StartTime") var startTime: String? = null
    @SerializedName("EbookNum") var ebookNum: String? = null
    @SerializedName("ButtonText") var buttonText: String? = null
    @SerializedName("IsShow") var isShow: String? = null
    @SerializedName("ButtonTarget") var buttonTarget: String? = null
    @SerializedName("Scale") var scale: String? = null
    @SerializedName("Alert") var alert: String? = null
}
