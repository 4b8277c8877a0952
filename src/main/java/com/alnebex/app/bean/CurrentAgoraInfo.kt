package com.alnebex.app.bean

import java.io.Serializable

/**
 * Serializable, and every field type (String, Int) is serializable too.
 */
data class CurrentAgoraInfo(
    var ChannelName: String?,
    var IntUid: Int?,
    var Token: String?,
    var UID: String?
) : Serializable
