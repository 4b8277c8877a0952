/*
 * Holds one parsed chat history response: the page count and list of ChatHistoryBean entries,
 * share texts, an alert, and nested info and oinfo objects. Gson fills fields by their own names,
 * or by the @SerializedName key where the JSON key is capitalized. The lowercase cID and subject
 * properties have no storage of their own. They read and write CID and Subject, so both spellings
 * always see the same value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ChatListHistoryBean {
    var status: String? = null
    var pages: Int = 0
    var list: ArrayList<ChatHistoryBean>? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareImage") var shareImage: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    @SerializedName("Alert") var alert: String? = null
    var info: InfoBean? = null
    @SerializedName("CIDName") var cIDName: String? = null
    var utype: String? = null
    var Subject: String? = null
    var TID: String? = null
    var oinfo: OInfoClass? = null
    @SerializedName("CourseVersion") var courseVersion: String? = null
    var CID: String? = null
    @SerializedName("BigImages") var bigImages: List<String>? = null

    class OInfoClass{
        var UID: String? = null
        var MUID: String? = null
        var CreateTime: String? = null
        var IsOpen: String? = null
        var Status: String? = null
    }
    /**
     * Directory reuses the directory entry type from OnLineVideoBean.
     */
    inner class InfoBean {

        var Title: String? = null

        var CID: String? = null

        var Subject: String? = null

        var PayStatus: String? = null

        var PlayNum: String? = null

        var Directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }

    /**
     * Kotlin would give this property and CID the same JVM accessors, getCID and setCID, so
     * JvmName renames them. With no backing field, Gson only ever fills CID.
     */
    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: String?
        get() = CID
        set(value) {
            CID = value
        }

    /**
     * Same clash as cID: subject and Subject would both compile to getSubject and setSubject.
     */
    @get:JvmName("getSubjectAlias")
    @set:JvmName("setSubjectAlias")
    var subject: String?
        get() = Subject
        set(value) {
            Subject = value
        }
}
