package com.alnebex.app.entity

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
    var Credit: String? = null
    var NID: String? = null
    var orderID: String? = null
    var CouponList: List<CouponItemBean>? = null
    var termID: String? = null
    var Balance: String? = null
    var NeedCredit: String? = null
    var PayWay: String? = null
    var TID: String? = null
}
