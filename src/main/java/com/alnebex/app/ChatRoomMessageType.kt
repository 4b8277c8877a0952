/*
 * Holds chat-room message constants: one action string, -1 for normal chat, and integer codes
 * grouped by hundreds from 100 to 403.
 */
package com.alnebex.app

object ChatRoomMessageType {

    const val chatCmdAction = "lookPan"

    /**
     * The only negative code here, kept apart from every hundred-based code below.
     */
    const val normalChat = -1
    const val queueMic = 100
    const val cancelQueueMic = 101
    const val userMicOn = 200
    const val userMicOff = 201

    const val teacherMicOn = 202
    const val teacherMicOff = 203


    const val userMute = 300
    const val userUnmute = 301

    const val teacherMute = 302
    const val teacherUnmute = 303


    const val updateSchedule = 400
    const val userEnterRoom = 401
    const val userLeaveRoom = 402
    const val teacherCloseRoom = 403
}
