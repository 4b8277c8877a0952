package com.alnebex.app.entity

/**
 * One plate setting as posted back to the server: its key and value.
 */
class SaveSettingItemPostBean {
    var name: String? = null
    var value: String? = null
}
