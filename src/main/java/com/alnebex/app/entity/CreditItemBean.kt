package com.alnebex.app.entity

/**
 * One credit package on sale.
 */
class CreditItemBean {
    var ID: String? = null
    // 易铢数量
    var credit: String? = null
    // 价格（元）
    var amount: String? = null
}
