package com.alnebex.app.entity

/**
 * @Description: 特惠优惠券 数据 实体类
 */
class SpecialOfferBean {

    /**
     * 结束的开课时间
     */
    var EndTime: String? = null
    /**
     * 开课的开始时间
     */
    var StartTime: String? = null
    /**
     * 课程简介
     */
    var Describe: String? = null
    /**
     * The button label is plain text, and nothing here checks that it is present.
     */
    var ButtonName: String? = null
    /**
     * 是否结束
     * 0 未结束  1已结束
     */
    var IsEnd: String? = null
    /**
     * The colour is kept as a plain string; no format is checked here. IsEnd above is also text,
     * so values other than "0" or "1" are not rejected.
     */
    var ButtonColor: String? = null
    /**
     * 优惠券详细页面 Url
     */
    var Url: String? = null
    /**
     * 课程图片
     */
    var PhotoUrl: String? = null
    /**
     * 课程类型名
     * 如 三式课程等
     */
    var Source: String? = null
    /**
     * 课程类别 ID
     */
    var Type: String? = null
    /**
     * 课程报名人数
     */
    var People: PeopleBean? = null
    /**
     * 课程名称
     */
    var Title: String? = null
    /**
     * 优惠券ID
     */
    var MID: String? = null
    /**
     * 课程摘要
     */
    var Summary: String? = null


}
