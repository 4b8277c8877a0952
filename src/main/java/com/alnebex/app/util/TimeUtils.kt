/*
 * Converts a count of seconds into display strings and parses "h:m:s" text back into seconds.
 */
package com.alnebex.app.util

import android.text.TextUtils

object TimeUtils {
    fun formatTimeDetailed(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return when {
            // Only leading zero parts are dropped: 3725 gives 1 hour 2 min 5 s, and 3605 still
            // shows 0 minutes.
            hours > 0 -> "${hours}小时${minutes}分${seconds}秒"
            minutes > 0 -> "${minutes}分${seconds}秒"
            else -> "${seconds}秒"
        }
    }

    fun convertSecondsToMMSS(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        // Minutes are not capped at 59, so 3725 formats as "62:05".
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    fun secondsToMinutesAndSeconds(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    fun timeToSeconds(time: String): Int {
        if (TextUtils.isEmpty(time)) return 0
        val parts = time.split(":")
        // "01:02:05" gives 3725; empty text or any part count other than three gives 0, while a
        // non-numeric part throws.
        if (parts.size != 3) return 0
        val hours = parts[0].toIntOrNull() ?: throw IllegalArgumentException("Invalid hour value")
        val minutes =
            parts[1].toIntOrNull() ?: throw IllegalArgumentException("Invalid minute value")
        val seconds =
            parts[2].toIntOrNull() ?: throw IllegalArgumentException("Invalid second value")
        return hours * 3600 + minutes * 60 + seconds
    }
}
