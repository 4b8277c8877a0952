/*
 * Groups banner items, member and user lists and two VIP flags into one mutable holder.
 */
package com.alnebex.app.ui.riadcalendar

import com.alnebex.app.entity.BannerItemBean

data class CalendarYJMenuBean(
    var banner: ArrayList<BannerItemBean>,
    var memeberData: List<MemeberData>,  // 成员数据
    var userData: List<MemeberData>,
    var vipStatus: Boolean,
    var showVip: Boolean
)
