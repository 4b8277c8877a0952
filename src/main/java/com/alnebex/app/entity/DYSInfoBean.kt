/*
 * Info block carried by DYSDetailsBean.info, with a banner, display texts and the
 * needYear/inputType codes whose accepted values the inline comments list.
 */
package com.alnebex.app.entity

class DYSInfoBean {
    var banner:BannerBean?=null
    var needYear:String?=null//milli时辰,gregorian公工,antebellum前公历,lunar农历,ppURL图片
    var title:String?=null
    var hint:String?=null
    var inputType:String?=null // select 选择时辰 或 input 输入时间
    var people:String?=null
    var simiTips:String?=null
    var openTips:String?=null
}
