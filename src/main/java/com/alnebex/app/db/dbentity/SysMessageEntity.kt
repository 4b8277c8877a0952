package com.alnebex.app.db.dbentity

/**
 * A pass-through push message, posted on EventBus and not stored.
 */
class SysMessageEntity {
    var sysId: String = ""
    var userId: String? = null
    var extraStr: String? = null
    var createTime: Long = 0
    var title: String? = null
    var content: String? = null
    var read: String? = null
}
