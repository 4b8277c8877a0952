package com.alnebex.app.util

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class AdminRemarkRealm :RealmObject(), Serializable {

    /**
     * One stored remark per uid; lookups match uid in lowercase.
     */
    @PrimaryKey
    var uid: String? = null

    var name: String? = null
    var photourl: String? = null //头像地址
    var time: String? = null
    var content: String? = null
    open var extra: String? = null
    var toid: String? = null
}
