/*
 * Carries a balance, a coin figure and purchasable credit items.
 */
package com.alnebex.app.entity

class BuyCreditBean {
    var balance: String? = null
    var coin: String? = null

    var list: List<CreditItemBean>? = null

}
