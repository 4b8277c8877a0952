package com.alnebex.app.entity

import java.io.Serializable

/**
 * What one side of a one-to-one voice call needs to join it: the Agora channel, uid and token,
 * the call length and the peer's name, avatar and user name. Sent in a cmd message and in an
 * Intent, so it is serializable.
 */
class One2oneCmdInfoBean : Serializable {
    var mId: Int? = null
    var mChannelName: String? = null
    var mToken: String? = null
    var mDuration: Int = -1
    var mPeerName: String? = null
    var mPeerHeader: String? = null
    var toUserName: String? = null
    /**
     * What the cmd message asks for (e.g. CALL_ONE_TO_ONE, CALL_ONE_TO_ONE_CANCEL), from whom, and
     * on which channel.
     */
    var func: String? = null
    var fromUserId: String? = null
    var fromUserNickname: String? = null
    var channel: String? = null
}
