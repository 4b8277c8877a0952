/*
 * Records microphone audio to a timestamped file and plays back the latest recording. The file
 * goes in the app's external music directory, or in the internal files directory when that is
 * unavailable. startRecording and stopRecording share the recorder field. playRecording reads
 * audioFile, so it plays whichever file startRecording last named.
 */
package com.alnebex.app.util

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.IOException
import java.util.Date

class AudioUtils {

    private var mediaRecorder: MediaRecorder? = null
    private var audioFile: File? = null

    @Throws(IOException::class)
    fun startRecording() {
        val outputDir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: Utils.getApp().filesDir
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        audioFile = File(outputDir, "recording_${Date().time}.mp3")
        // Releases any recorder left from an earlier start so that only one recorder holds the
        // microphone.
        mediaRecorder?.release()
        mediaRecorder = null
        val recorder = MediaRecorder()
        try {
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(audioFile?.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Releases the half-configured recorder so it is not leaked, then rethrows to the
            // caller.
            recorder.release()
            throw e
        }
        // Stored only after start succeeds, so stopRecording never calls stop on a recorder that
        // did not start.
        mediaRecorder = recorder
    }

    fun stopRecording() {
        mediaRecorder?.apply {
            stop()
            release()
        }
        mediaRecorder = null
    }

    @Throws(IOException::class)
    fun playRecording() {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.apply {
                // The player releases itself when playback ends, since nothing else keeps a
                // reference to it.
                setOnCompletionListener { it.release() }
                setDataSource(audioFile?.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            mediaPlayer.release()
            throw e
        }
    }

    // Return the file path of the recorded audio
    fun getAudioFilePath(): String {
        // Returns this message instead of a path when nothing was recorded, so callers must not
        // treat the result as a path without checking.
        return audioFile?.absolutePath ?: "No audio file recorded yet."
    }
}
