package com.alnebex.app.entity

/**
 * Counts, prices and flags are all held as String?, so callers must parse them and handle null or
 * non-numeric text.
 */
class TopicInfoBean {
    var Alert: String? = null
    var TermName: String? = null
    var TermID: String? = null
    var TRID: String? = null
    var PhotoURL: String? = null
    var MasterPhoto: String? = null
    var Target: String? = null
    var Status: String? = null
    var Material: String? = null
    var CreateTime: String? = null
    var LookPrice: String? = null
    var LookCount: String? = null
    var DisCount: String? = null
    var LikeCount: String? = null
    var AudioTime: String? = null
    var CollectCount: String? = null
    /**
     * Yes/no fields such as IsCollect and IsFree are text, not Boolean.
     */
    var IsCollect: String? = null
    var IsFree: String? = null
    var Content: String? = null
    var ContentTime: String? = null
    var AppendReply: String? = null
    var AppendTime: String? = null
    var ReplyContent: String? = null
    var ReplyTime: String? = null
    var Hidden: String? = null
    var IsOpen: String? = null
    var Apitips: String? = null
    var IsAppend: String? = null
    var Amount: String? = null
    var ButtonText: String? = null
    var dpid: String? = null
    var orderID: String? = null
    var ppURL: String? = null
    var Thumbnail: String? = null
    var UID: String? = null
    var MUID: String? = null
    var NickName: String? = null
    var ByName: String? = null
    /**
     * Each list may be null rather than empty, so check before iterating.
     */
    var Tags: List<TagsItemBean>? = null
    var Message: List<MessageInfo>? = null
    var BigImages: List<String>? = null
    var reasonARR: List<ReasonItemBean>? = null
    var masterService: List<MasterServiceItemBean>? = null
}
