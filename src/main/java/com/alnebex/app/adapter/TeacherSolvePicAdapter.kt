package com.alnebex.app.adapter

import android.content.Context
import com.alnebex.app.entity.LivePicItemBean

/**
 * 老师题解图片列表：讲解结束后所有图片回到未讲解（openStatus "0"）
 */
class TeacherSolvePicAdapter(context: Context) : LiveAddPicAdapter(context) {

    fun data(list: List<LivePicItemBean>?) {
        updatePicList(list ?: listOf())
    }

    fun end() {
        charList.forEach { it.openStatus = "0" }
        notifyDataSetChanged()
    }
}
