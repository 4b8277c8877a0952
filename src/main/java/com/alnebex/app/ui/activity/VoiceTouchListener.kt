/*
 * Forwards touches on the press-to-talk control to the activity's voice recorder view, looked up
 * on every event. When a recording completes, its file path is parsed into a Uri and sent with its
 * length as a voice message.
 */
package com.alnebex.app.ui.activity

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.easeui.widget.EaseVoiceRecorderView

internal class VoiceTouchListener(private val activity: MasterSayCourseDetailsActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val voiceRecorder = activity.findViewById<EaseVoiceRecorderView>(R.id.voiceRecorder)
        return voiceRecorder.onPressToSpeakBtnTouch(v, event) { voiceFilePath, voiceTimeLength ->
            activity.sendVoiceMessage(Uri.parse(voiceFilePath), voiceTimeLength)
        }
    }
}
