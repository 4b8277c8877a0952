/*
 * Pairs a nullable TeacherInfo with a nullable UserInfo in one mutable holder.
 */
package com.alnebex.app.bean.chatroom

data class OnMikeData(var teacherInfo: TeacherInfo?, var userInfo: UserInfo?)
