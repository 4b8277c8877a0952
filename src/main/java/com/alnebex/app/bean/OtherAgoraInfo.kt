/*
 * Has the same fields and Gson key mapping as CurrentAgoraInfo, but is a distinct type, so the
 * compiler keeps the two from being mixed up.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OtherAgoraInfo(
    @SerializedName("ChannelName") var channelName: String?,
    @SerializedName("IntUid") var intUid: Int?,
    @SerializedName("Token") var token: String?,
    var UID: String?
) : Serializable
