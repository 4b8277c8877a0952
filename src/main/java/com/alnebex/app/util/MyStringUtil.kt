/*
 * Shared string constants kept in one object for use across the app.
 */
package com.alnebex.app.util

object MyStringUtil {
    //语音记录开关的存储键
    const val VOICE_JILU = "VOICE_JILU"
}
