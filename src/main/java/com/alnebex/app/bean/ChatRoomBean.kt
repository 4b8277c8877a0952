package com.alnebex.app.bean

import java.io.Serializable

/**
 * For Java serialization to succeed, both nested info types must also be Serializable.
 */
data class ChatRoomBean(
    var CurrentAgoraInfo: CurrentAgoraInfo?,
    var OtherAgoraInfo: OtherAgoraInfo?
): Serializable
