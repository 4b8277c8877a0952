package com.alnebex.app.entity

import com.alnebex.app.bean.CurrentAgoraInfo
import com.alnebex.app.bean.OtherAgoraInfo

/**
 * The voice-call part of a consult reply: call length and the Agora info of both sides.
 */
class OInfoBean {
    var voiceDuration: String? = null
    var currentAgoraInfo: CurrentAgoraInfo? = null
    var otherAgoraInfo: OtherAgoraInfo? = null
}
