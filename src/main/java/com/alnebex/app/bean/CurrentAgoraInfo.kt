/*
 * Holds a channel name, an integer uid, a token and a string UID. Gson maps the first three from
 * the capitalized JSON keys ChannelName, IntUid and Token. The class is Serializable so it can be
 * passed whole.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CurrentAgoraInfo(
    @SerializedName("ChannelName") var channelName: String?,
    @SerializedName("IntUid") var intUid: Int?,
    @SerializedName("Token") var token: String?,
    var UID: String?
) : Serializable
