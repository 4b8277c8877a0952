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

    // The order of the consult: its id, its state ("1" unanswered, "2" answered, "3" rated) and the
    // renewal offers of the voice call.
    var DOID: String? = null
    var status: String? = null
    var voicecallPriceList: ArrayList<VoiceCallPriceBean>? = null
    // The service bought ("3" a voice call), the plate page of the consult and whether it offers
    // a voice call ("1").
    var DPID: String? = null
    var ppURL: String? = null
    var isVoicecall: String? = null
}
