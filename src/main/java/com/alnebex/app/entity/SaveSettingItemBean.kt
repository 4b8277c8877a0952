package com.alnebex.app.entity

/**
 * One stored plate setting: its key, its value and whether it is shown ("1").
 */
class SaveSettingItemBean {
    var name: String? = null
    var value: String? = null
    var show: String? = null
}
