/*
 * Holds the config section of QuesBankBean: banners, the daily question, an alert banner, counts
 * kept as strings, and alert text with its URL, all null until assigned.
 */
package com.alnebex.app.entity

import com.alnebex.app.bean.tk.DailyQusetion

import java.util.ArrayList

class QuesTopBean {
    var banner: ArrayList<BannerItemBean>? = null
    var dailyQusetion: DailyQusetion? = null//每日一题
    var alertBanner: AlertBanner? = null
    var pcount: String? = null
    var qcount: String? = null
    var zcount: String? = null
    var alert:String? = null
    var series: String? = null
    var alertURL: String? = null
}
