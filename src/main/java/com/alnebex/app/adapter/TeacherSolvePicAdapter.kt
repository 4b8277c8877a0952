/*
 * Adds only end() to LiveAddPicAdapter, resetting every item in its charList and redrawing all
 * rows.
 */
package com.alnebex.app.adapter

import android.content.Context

/**
 * 老师题解图片列表：讲解结束后所有图片回到未讲解（openStatus "0"）
 */
class TeacherSolvePicAdapter(context: Context) : LiveAddPicAdapter(context) {

    fun end() {
        charList.forEach { it.openStatus = "0" }
        notifyDataSetChanged()
    }
}
