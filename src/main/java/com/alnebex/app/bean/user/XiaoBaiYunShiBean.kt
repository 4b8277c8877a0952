/*
 * Immutable holder grouping a nullable banner list with non-null birthday, luck and show data, a
 * head image URL and an Int needJump.
 */
package com.alnebex.app.bean.user

import com.alnebex.app.entity.BannerItemBean
import java.util.ArrayList

data class XiaoBaiYunShiBean(
    val banner: ArrayList<BannerItemBean>?,
    val birthdayData: BirthdayData,
    val headImgUrl: String,
    val luckData: LuckData,
    val needJump: Int,
    val showData: ShowData
)
