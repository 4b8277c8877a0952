/*
 * Holds an order's detail as plain nullable fields filled from a reply. Nothing is computed here,
 * so every value, amounts and times included, stays the text the server sent.
 */
package com.alnebex.app.entity

/**
 * An order's detail: the master's uid and info and the user's nickname.
 */
class OrderDetailsBean {
    var MUID: String? = null
    var nickName: String? = null
    var masterInfo: MasterInfoBean? = null

    /**
     * Every field defaults to null and none is checked here, so callers must handle a missing
     * status, amount or review before showing it.
     */
    var UID: String? = null
    var DOID: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var status: String? = null
    var statusText: String? = null
    var remindRefund: String? = null
    var rankName: String? = null
    var photoURL: String? = null
    var sex: String? = null
    var birth_Address: String? = null
    var birthday: String? = null
    var lunarBirthday: String? = null
    var content: String? = null
    var createTime: String? = null
    var amount: String? = null
    var planAmount: String? = null
    var reason: String? = null
    var review: Review? = null
    var buttonStatus: ButtonStatus? = null
    var reviewTags: List<String>? = null
    var reportTags: List<String>? = null

    /**
     * The review nested in the order: the user's text, the reply and the reply button's label.
     */
    class Review {
        var content: String? = null
        var reply: String? = null
        var replyBtnText: String? = null
    }
}
