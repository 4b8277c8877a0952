/*
 * Pairs CurrentAgoraInfo with OtherAgoraInfo and is Serializable; currentAgoraInfo reads and
 * writes the same field under a lower-case name.
 */
package com.alnebex.app.bean

import java.io.Serializable

data class ChatRoomBean(
    var CurrentAgoraInfo: CurrentAgoraInfo?,
    var OtherAgoraInfo: OtherAgoraInfo?
) : Serializable {
    /**
     * The JVM names are renamed because the alias's default getter and setter would clash with
     * those of CurrentAgoraInfo.
     */
    @get:JvmName("getCurrentAgoraInfoAlias")
    @set:JvmName("setCurrentAgoraInfoAlias")
    var currentAgoraInfo: CurrentAgoraInfo?
        get() = CurrentAgoraInfo
        set(value) {
            CurrentAgoraInfo = value
        }
}
