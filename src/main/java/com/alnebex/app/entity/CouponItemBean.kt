/*
 * Describes one coupon, with its ids, status code, amounts, dates, the users it applies to and a
 * selection flag. Any field can be assigned from outside.
 */
package com.alnebex.app.entity

import java.io.Serializable

/**
 * Java serialization will throw if use_muid holds elements that are not Serializable.
 */
class CouponItemBean : Serializable {
    var sbmid: String? = null
    var sbid: String? = null
    var status: String? = null// 状态码(未使用 = 1,已使用 = 2,已失效 = 3)
    var type_money: String? = null//代金券金额
    var fun_name: String? = null
    var use_end_date: String? = null
    var min_goods_amount: String? = null
    var use_last_date: String? = null
    var use_muid: List<UseMuid>? = null
    /**
     * Starts as false on every new instance, so a coupon counts as unselected until code sets it.
     */
    var isCheck = false // 是否是已选中
    var time_name: String? = null
    var fun_type: String? = null//type 1-平台赠送(t_Shippingbonus_m) 2-分销卡(t_Usercash_m)
    var min_goods_remark: String? = null

    var send_name: String? = null
    var send_type: String? = null
    var page_type: String? = null
    var credit //1-只能下单匹配金额相同的 2-只需要大于匹配金额即可
            : String? = null
}
