package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @param Amount 金额
 * @param Credit 支付类型：1，金币；2，人民币
 * @param NID 资讯ID
 * @param orderID 订单ID
 * @param CouponList 优惠券列表
 * @param Balance 剩余金币
 * @param NeedCredit 需要金币数量
 * @param PayWay 支付方式名称
 * @param TID 咨询类下载资料ID
 */
class CreateDownloadOrderBean {
    /**
     * Amount and NeedCredit are Strings that may be null; parse them before arithmetic.
     */
    var Amount: String? = null
    /**
     * Held as text, so compare against "1" or "2" rather than numbers.
     */
    @SerializedName("Credit") var credit: String? = null
    var NID: String? = null
    var orderID: String? = null
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null
    var termID: String? = null
    @SerializedName("Balance") var balance: String? = null
    var NeedCredit: String? = null
    @SerializedName("PayWay") var payWay: String? = null
    var TID: String? = null

    @get:JvmName("getNeedCreditAlias")
    @set:JvmName("setNeedCreditAlias")
    var needCredit: String?
        get() = NeedCredit
        set(value) {
            NeedCredit = value
        }

    var nid: String?
        get() = NID
        set(value) {
            NID = value
        }

    @get:JvmName("getAmountAlias")
    @set:JvmName("setAmountAlias")
    var amount: String?
        get() = Amount
        set(value) {
            Amount = value
        }

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }
}
