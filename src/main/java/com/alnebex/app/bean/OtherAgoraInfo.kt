package com.alnebex.app.bean

import java.io.Serializable

/**
 * Same shape as CurrentAgoraInfo but a distinct type, so the two never compare equal.
 */
data class OtherAgoraInfo(
    var ChannelName: String?,
    var IntUid: Int?,
    var Token: String?,
    var UID: String?
) : Serializable
