package com.alnebex.app.entity

/**
 * All fields are nullable Strings; check each before use.
 */
class AskUserBean {
    var AskName: String? = null
    var AskContent: String? = null
    var AskUserId: String? = null
    var AskAQId: String? = null
    var GroupID: String? = null
}
