/*
 * Formats second counts as clock strings and formats dates, using the device's default locale and
 * time zone.
 */
package com.alnebex.app.util

import java.text.SimpleDateFormat
import java.util.Locale

class DateUtils {
    /**
     * For 3725 seconds: hours 1, minutes 2, seconds 5, giving "01:02:05"; 125 seconds gives
     * "02:05".
     */
    fun secondsToTime(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val remainingSeconds = seconds % 60
        return if (hours == 0) {
            // 小时部分为0，不显示在格式中
            String.format("%02d:%02d", minutes, remainingSeconds)
        } else {
            // 小时部分不为0，显示在格式中
            String.format("%02d:%02d:%02d",hours, minutes, remainingSeconds)
        }
    }

    /**
     * Always shows the hours, so 125 seconds gives "00:02:05".
     */
    fun secondsToTime2(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d:%02d",hours, minutes, remainingSeconds)

    }

    /**
     * Minutes are not capped at 60, so 3725 seconds gives 62 minutes and 5 seconds, written with a
     * quote mark after each.
     */
    fun secondsToTime3(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d‘%02d\"", minutes, remainingSeconds)

    }

    fun getCurrentTime(): String {
        val currentTimeMillis = System.currentTimeMillis()
        // The pattern uses 24-hour HH, so 3 pm shows as 15.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(currentTimeMillis)
    }

    fun getChinaTime(inputDateStr: String): String {
        // 设置输入和输出日期格式
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // EEEE adds the full weekday name in the default locale after the year, month and day.
        val outputDateFormat = SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.getDefault())

        try {
            // 解析输入日期字符串
            val date = inputDateFormat.parse(inputDateStr)

            // 格式化输出日期
            val formattedDate = outputDateFormat.format(date)
            return formattedDate
        } catch (e: Exception) {
            e.printStackTrace()
            // Input not in "yyyy-MM-dd HH:mm" form makes parse throw, and an empty string is
            // returned.
            return ""
        }
    }
}
