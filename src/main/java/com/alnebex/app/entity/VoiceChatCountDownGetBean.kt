package com.alnebex.app.entity

/**
 * EventBus request and reply for the time left in a voice call.
 */
class VoiceChatCountDownGetBean {
    var time: String? = null
}
