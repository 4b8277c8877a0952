/*
 * Holds the detail of one topic as Gson maps it from JSON, nested tags, messages, images, reasons
 * and services included. Nearly every value, counts and prices too, is a nullable String, so
 * callers parse numbers themselves; the lowercase aliases below forward to capitalized fields and,
 * lacking backing fields, are never serialized.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TopicInfoBean {
    var Alert: String? = null
    @SerializedName("TermName") var termName: String? = null
    @SerializedName("TermID") var termID: String? = null
    var TRID: String? = null
    var PhotoURL: String? = null
    var MasterPhoto: String? = null
    var Target: String? = null
    @SerializedName("Status") var status: String? = null
    var Material: String? = null
    var CreateTime: String? = null
    var LookPrice: String? = null
    @SerializedName("LookCount") var lookCount: String? = null
    var DisCount: String? = null
    var LikeCount: String? = null
    var AudioTime: String? = null
    @SerializedName("CollectCount") var collectCount: String? = null
    var IsCollect: String? = null
    var IsFree: String? = null
    var Content: String? = null
    var ContentTime: String? = null
    var AppendReply: String? = null
    var AppendTime: String? = null
    var ReplyContent: String? = null
    var ReplyTime: String? = null
    @SerializedName("Hidden") var hidden: String? = null
    var IsOpen: String? = null
    var Apitips: String? = null
    var IsAppend: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("ButtonText") var buttonText: String? = null
    var dpid: String? = null
    var orderID: String? = null
    var ppURL: String? = null
    var Thumbnail: String? = null
    var UID: String? = null
    var MUID: String? = null
    @SerializedName("NickName") var nickName: String? = null
    var ByName: String? = null
    /**
     * Each list stays null when its key is missing from the JSON, so check before iterating.
     */
    @SerializedName("Tags") var tags: List<TagsItemBean>? = null
    var Message: List<MessageInfo>? = null
    var BigImages: List<String>? = null
    var reasonARR: List<ReasonItemBean>? = null
    var masterService: List<MasterServiceItemBean>? = null

    /**
     * Reads and writes IsCollect; JvmName exposes these accessors to Java as getIsCollectAlias and
     * setIsCollectAlias.
     */
    @get:JvmName("getIsCollectAlias")
    @set:JvmName("setIsCollectAlias")
    var isCollect: String?
        get() = IsCollect
        set(value) {
            IsCollect = value
        }

    @get:JvmName("getTargetAlias")
    @set:JvmName("setTargetAlias")
    var target: String?
        get() = Target
        set(value) {
            Target = value
        }

    /**
     * No JvmName is needed here, since getUid and getUID differ in case and JVM method names are
     * case-sensitive.
     */
    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }

    @get:JvmName("getMessageAlias")
    @set:JvmName("setMessageAlias")
    var message: List<MessageInfo>?
        get() = Message
        set(value) {
            Message = value
        }
}
