package com.alnebex.app.entity

/**
 * One switch of the plate settings page: its key (name) and value, label (text), whether it is
 * on ("1" in show), and where it sits in its group and among the groups.
 */
class SettingItemBean {
    var title: String? = null
    var name: String? = null
    var text: String? = null
    var value: String? = null
    var show: String? = null
    var inIndex: Int = 0
    var inLength: Int = 0
    var outIndex: Int = 0
    var outLength: Int = 0
}
