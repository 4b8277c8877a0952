package com.alnebex.app.entity

/**
 * Every part is nullable, so any section may be absent and needs its own null check.
 */
data class ShaiDanDetailsEntity(
    //反馈信息
    var ReviewsInfo: ReviewsInfo?,
    //分享信息
    var ShareInfo: ShareInfo?,
    //老师信息
    var TeacherInfo: TeacherInfoEntity?,
    //用户信息
    var UserInfo: UserInfoEntity?
)
