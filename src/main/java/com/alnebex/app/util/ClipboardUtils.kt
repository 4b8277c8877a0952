package com.alnebex.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.Utils

object ClipboardUtils {
    fun copyTextToClipboard(context: Context?, text: String?) {
        val manager = (context ?: Utils.getApp()).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    fun copyText(text: String?) = copyTextToClipboard(null, text)
}
