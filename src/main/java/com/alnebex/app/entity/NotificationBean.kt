package com.alnebex.app.entity

import java.io.Serializable

/**
 * The extras of a push message: which page to open (pagetype) and the id it needs (idSTR).
 * Passed to MainActivity in an Intent.
 */
class NotificationBean : Serializable {
    var pagetype: String? = null
    var idSTR: String? = null
}
