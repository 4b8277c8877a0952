/*
 * Provides a MediaPlayer completion callback that does nothing when playback ends.
 */
package com.alnebex.app.ui.zdx_course

import android.media.MediaPlayer

object PlayVoiceCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
    }
}
