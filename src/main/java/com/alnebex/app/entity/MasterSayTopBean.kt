package com.alnebex.app.entity

/**
 * Every field is nullable and starts as null, so a field missing from the response stays null.
 */
class MasterSayTopBean {
    /**
     * alert : 您有一笔您购买的服务订单等待您处理。
     */
    var Alert: String? = null
    var orderID: String? = null

    var ChatList: List<ChatGroupItemBean>? = null
    var master: MasterItemBean? = null
    var DefaultImg: String? = null
    var TermID: String? = null
    var NeedPay: String? = null
    var Amount: String? = null
    var Description: String? = null
    var BigImages: List<String>? = null
    var FileType: String? = null
    var Console: String? = null//问题描述
    var TID: String? = null
    var Credit: String? = null
    var Balance: String? = null
    var LinkURL: String? = null
    var ShareURL: String? = null
    var CID: String? = null
    var CIDName: String? = null
    var CasePan: String? = null
    var Title: String? = null//标签
    /**
     * Typed as SolveBean rather than a string, so the "1 means solved" value is held inside that
     * object.
     */
    var Solve // 1解决 否则不解决
            : SolveBean? = null
    var Subject: String? = null
    /**
     * Kept as a string, so compare it with "1" or "2", not with numbers.
     */
    var Schedule: String? = null//1等待回复，2追问，然后回复中。
    var ShareTitle: String? = null
    var ShareDesc: String? = null
    var ShareImage: String? = null
    var CouponList: List<CouponItemBean>? = null
    var GroupID: String? = null
}
