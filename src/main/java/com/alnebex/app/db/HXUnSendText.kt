package com.alnebex.app.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Text left in a chat's input box, kept under "uid&conversationId".
 */
open class HXUnSendText : RealmObject() {
    @PrimaryKey
    var userkey: String? = null

    var content: String? = null
}
