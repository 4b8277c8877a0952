/*
 * Withdrawal record of balance and cash account, type and name, all nullable strings.
 */
package com.alnebex.app.entity

class WithDrawBean {

    /**
     * Balance : 1266
     * CashType : ALIPAY
     */
    var Balance: String? = null

    var CashAccount: String? = null

    var CashType: String? = null

    var CashName: String? = null

}
