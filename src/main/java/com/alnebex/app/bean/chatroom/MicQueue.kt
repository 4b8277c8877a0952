/*
 * Describes one mic queue entry; Gson reads NickName and PhotoURL from capitalised JSON keys.
 */
package com.alnebex.app.bean.chatroom

import com.google.gson.annotations.SerializedName

data class MicQueue(
    @SerializedName("NickName") var nickName: String? = null,
    @SerializedName("PhotoURL") var photoURL: String? = null,
    var UID: String? = null,
    var addTime: String? = null
) {
    /**
     * Alias for UID, so both names read and write one value.
     */
    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }
}
