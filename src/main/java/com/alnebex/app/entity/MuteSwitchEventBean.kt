package com.alnebex.app.entity

/**
 * EventBus message of a voice call: whether the microphone is muted and the speaker is on.
 */
data class MuteSwitchEventBean(
    var mute: Boolean? = null,
    var isSpeakPhoneOpen: Boolean = false
)
