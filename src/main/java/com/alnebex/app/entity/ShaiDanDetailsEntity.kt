/*
 * Groups the review, share, teacher and user sections of one detail response, each typed nullable.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class ShaiDanDetailsEntity(
    //反馈信息
    var ReviewsInfo: ReviewsInfo?,
    //分享信息
    var ShareInfo: ShareInfo?,
    //老师信息
    @SerializedName("TeacherInfo") var teacherInfo: TeacherInfoEntity?,
    //用户信息
    @SerializedName("UserInfo") var userInfo: UserInfoEntity?
) {
    /**
     * JvmName is needed because ShareInfo and this alias would both compile to getShareInfo and
     * setShareInfo.
     */
    @get:JvmName("getShareInfoAlias")
    @set:JvmName("setShareInfoAlias")
    var shareInfo: ShareInfo?
        get() = ShareInfo
        set(value) {
            ShareInfo = value
        }
}
