package com.alnebex.app.entity

class CalendarBean {
    var ymd: String? = null         //yyyy-mm-dd
    var yangDay: String? = null     //日	阳
    var yinDay: String? = null      //日	阴
    var ganZhi: String? = null      //干支
    /**
     * The defaults make a new cell current-month, not a holiday and not selected.
     */
    var isCurrentMonth = true   //是否本月内
    var isHoliday=false         //是否节日
    var isClick=  false         //被选
}
