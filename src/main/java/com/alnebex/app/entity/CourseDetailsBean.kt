package com.alnebex.app.entity

/**
 * A course's detail: price, counts, whether the user bought or collected it, its teacher and
 * the description (desc text and imagesUrl pictures).
 */
class CourseDetailsBean {
    var cid: String? = null
    var title: String? = null
    var summary: String? = null
    var desc: String? = null
    var imagesUrl: List<String> = listOf()
    var price: String? = null
    var answerPrice: String? = null
    var isBuy: String? = null
    var isFree: String? = null
    var isCollect: String? = null
    var buyNum: String? = null
    var courseNum: String? = null
    var collectNum: String? = null
    var teacherID: String? = null
    var termID: String? = null
    var weiXinURL: String? = null

    var cID: String?
        get() = cid
        set(value) {
            cid = value
        }

    // 助教微信号
    var weiXin: String? = null
}
