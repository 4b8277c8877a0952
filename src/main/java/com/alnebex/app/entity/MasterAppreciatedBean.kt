package com.alnebex.app.entity

/**
 * The master a user tips, and the user's balance.
 */
class MasterAppreciatedBean {
    var byName: String? = null
    var photoURL: String? = null
    var balance: String? = null

    // 已打赏人数、金额
    var admireNum: String? = null
    var admireAmount: String? = null
}
