/*
 * When the background-music player finishes preparing, this starts it at half volume on both
 * channels and spins the music button with the activity's rotation animation.
 */
package com.alnebex.app.ui.chatroom

import android.media.MediaPlayer
import android.view.animation.Animation
import android.widget.ImageView
import com.alnebex.app.R

internal class BackMusicPreparedListener(
    private val mediaPlayer: MediaPlayer,
    private val activity: ChatRoomActivity
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        // Plays the player passed in at construction and ignores the callback's own argument.
        mediaPlayer.start()
        mediaPlayer.setVolume(0.5f, 0.5f)
        activity.findViewById<ImageView>(R.id.ivPlayMusic)
            .startAnimation(activity.createRotationAnimation() as Animation)
    }
}
