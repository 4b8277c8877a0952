/*
 * Carries a report header's birthday, avatar URL, wealth message and name, plus an optional
 * pending plate request.
 */
package com.alnebex.app.bean.baogao

import com.alnebex.app.bean.user.BirthdayData
import com.alnebex.app.entity.PlatePostBean

/**
 * Only plid is var, so it can be set after construction; mPPB defaults to null when omitted.
 */
data class Head(
    val birthdayData: BirthdayData,
    val headImgUrl: String,
    val wealthMsg: String,
    val name:String,
    var plid: String?,
    // 待排的命盘（报告主页据此排盘并记下）
    val mPPB: PlatePostBean? = null
){
}
