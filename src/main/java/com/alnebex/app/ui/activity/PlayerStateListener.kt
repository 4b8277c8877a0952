/*
 * Implements both video view state callbacks with empty bodies, so state changes are received and
 * ignored.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.view.player.MyBaseVideoView

/**
 * 播放事件监听
 */
class PlayerStateListener : MyBaseVideoView.OnStateChangeListener {
    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onPlayStateChanged(playState: Int) {

    }
}
