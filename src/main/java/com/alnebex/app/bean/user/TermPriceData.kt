/*
 * Carries a priced option, its coupons and a mutable selection flag.
 */
package com.alnebex.app.bean.user

import com.alnebex.app.entity.CouponItemBean

data class TermPriceData(
    val id: String ,
    val name: String,
    val Price: String,
    var isSelect: Boolean = false,
    val couponList: List<CouponItemBean>
) {
    /**
     * The renamed getter avoids a JVM signature clash with getPrice, which is generated for Price.
     */
    @get:JvmName("getPriceAlias")
    val price: String
        get() = Price
    /**
     * The renamed setter avoids clashing with setSelect, which is generated for isSelect.
     */
    @set:JvmName("setSelectAlias")
    var select: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }
}
