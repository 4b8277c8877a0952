/*
 * User details parsed by Gson, with "NickName" and "PhotoURL" bound through @SerializedName.
 */
package com.alnebex.app.bean.chatroom

import com.google.gson.annotations.SerializedName

//用户相关的数据
data class UserInfo(
    @SerializedName("NickName") var nickName: String?,
    @SerializedName("PhotoURL") var photoURL: String?,
    var onMikeTime: String?,             // 上麦时间
    var voice_status: String?,           //状态
    var UID: String?
) {
    /**
     * Has no backing field; reads and writes go straight to UID.
     */
    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }
}
