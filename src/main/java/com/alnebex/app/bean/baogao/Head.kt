package com.alnebex.app.bean.baogao

import com.alnebex.app.bean.user.BirthdayData

/**
 * plid is the only mutable, nullable field, and it still counts in equals/hashCode.
 */
data class Head(
    val birthdayData: BirthdayData,
    val headImgUrl: String,
    val wealthMsg: String,
    val name:String,
    var plid: String?
){
}
