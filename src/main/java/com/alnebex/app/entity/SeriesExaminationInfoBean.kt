package com.alnebex.app.entity

/**
 * Score, Balance, Amount and the counts are strings, so parse them before doing arithmetic.
 */
class SeriesExaminationInfoBean {

    /**
     * Null when nobody has answered, so show a fallback instead of dereferencing it.
     */
    var RankName: String? = null//你在上级中获得的排名 没人回答时为空

    var totalScore: String? = null//总共可以获得的分数  没人回答时为空
    var Score: String? = null//你的得分
    var PhotoURL: String? = null
    var NickName: String? = null //昵称
    var Credit: String? = null //信用分
    var IsVip: String? = null
    var IsQAVIP: String? = null
    var IsFree: String? = null
    var Title: String? = null//标题
    var Summary: String? = null//摘要
    var Pictures: List<String>? = null
    var CreateTime: String? = null//创建时间
    var People: String? = null  //没人数

    var AnswerRight: String? = null //答对总数
    var AnswerWrong: String? = null //答错总数


    var TimeLength: String? = null // 考试时间

    var QSPID: String? = null
    var QSID: String? = null
    var orderID: String? = null
    var PayWay: String? = null
    var hiddenAll: String? = null
    var Balance: String? = null
    var TermID: String? = null
    /**
     * CouponList may be null, not only empty.
     */
    var CouponList: List<CouponItemBean>? = null
    var Amount: String? = null

}
