package com.alnebex.app.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Local copy of a chat user's name and avatar, one row per uid. The row with uid
 * "systeminfobean" holds the last system info as JSON in name.
 */
open class HXUser : RealmObject() {
    @PrimaryKey
    var uid: String? = null

    var name: String? = null

    //头像地址
    var avatar: String? = null

    //用户类型
    var type: String? = null
}
