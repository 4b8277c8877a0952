package com.alnebex.app.entity

/**
 * Equality compares all eight nullable properties, including list contents.
 */
data class ContentEntity(
    var content: String?,
    var createTime: String?,
    var level: String?,
    var tagArr: List<String>?,
    var teacherInfo: TeacherInfo?,
    var userInfo: UserInfo?,
    var DOID: String?,
    var ShareImg: List<String>?//图片
) {

}
