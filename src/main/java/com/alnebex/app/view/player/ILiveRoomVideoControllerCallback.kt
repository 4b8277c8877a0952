/*
 * Callbacks a video controller uses to enter and leave full screen.
 */
package com.alnebex.app.view.player

/**
 * 播放控制器的全屏按钮回调
 */
interface ILiveRoomVideoControllerCallback {
    fun fullScreen()

    fun closeFullScreen()
}
