package com.alnebex.app.entity

/**
 * The master a user tips, and the user's balance.
 */
class MasterAppreciatedBean {
    var byName: String? = null
    var photoURL: String? = null
    var balance: String? = null
}
