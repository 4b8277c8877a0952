/*
 * Holds one decoded server response for a master's answer page: alert text, order and payment
 * values, chat list, images, sharing text, coupons and the solve state. Gson fills the fields.
 * Annotated fields take their JSON key from @SerializedName, and the others use the field name
 * itself. The lower-case properties at the end keep no state of their own. They read and write the
 * capitalised fields, so both names always see one value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayTopBean {
    /**
     * alert : 您有一笔您购买的服务订单等待您处理。
     */
    @SerializedName("Alert") var alert: String? = null
    /**
     * No annotation, so Gson matches the JSON key orderID exactly as written.
     */
    var orderID: String? = null

    @SerializedName("ChatList") var chatList: List<ChatGroupItemBean>? = null
    var master: MasterItemBean? = null
    @SerializedName("DefaultImg") var defaultImg: String? = null
    @SerializedName("TermID") var termID: String? = null
    @SerializedName("NeedPay") var needPay: String? = null
    @SerializedName("Amount") var amount: String? = null
    @SerializedName("Description") var description: String? = null
    @SerializedName("BigImages") var bigImages: List<String>? = null
    @SerializedName("FileType") var fileType: String? = null
    @SerializedName("Console") var console: String? = null//问题描述
    /**
     * Backs the tid alias below; its JSON key is TID, since the alias has no field for Gson to
     * fill.
     */
    var TID: String? = null
    var Credit: String? = null
    @SerializedName("Balance") var balance: String? = null
    @SerializedName("LinkURL") var linkURL: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    @SerializedName("CID") var cid: String? = null
    @SerializedName("CIDName") var cidName: String? = null
    @SerializedName("CasePan") var casePan: String? = null
    @SerializedName("Title") var title: String? = null//标签
    var Solve // 1解决 否则不解决
            : SolveBean? = null
    var Subject: String? = null
    var Schedule: String? = null//1等待回复，2追问，然后回复中。
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareImage") var shareImage: String? = null
    @SerializedName("CouponList") var couponList: MutableList<CouponItemBean>? = null
    @SerializedName("GroupID") var groupID: String? = null

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }

    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: String?
        get() = cid
        set(value) {
            cid = value
        }
    /**
     * Solve and solve would both compile to getSolve and setSolve, so the alias accessors are
     * renamed to keep the class loadable.
     */
    @get:JvmName("getSolveAlias")
    @set:JvmName("setSolveAlias")
    var solve: SolveBean?
        get() = Solve
        set(value) {
            Solve = value
        }
}
