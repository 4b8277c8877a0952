package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * A content record with tags, teacher and user info, DOID and share images; every field is
 * nullable.
 */
data class ContentEntity(
    var content: String?,
    var createTime: String?,
    var level: String?,
    var tagArr: List<String>?,
    var teacherInfo: TeacherInfo?,
    var userInfo: UserInfo?,
    var DOID: String?,
    @SerializedName("ShareImg") var shareImg: List<String>?//图片
) {

}
