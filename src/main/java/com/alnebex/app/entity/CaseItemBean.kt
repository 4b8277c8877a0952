package com.alnebex.app.entity

/**
 * Every field is nullable and starts null; check before use.
 */
class CaseItemBean {
    var Title: String? = null
    var ppURL: String? = null
    var JsonResult: String? = null
    var NodeTime: String? = null
}
