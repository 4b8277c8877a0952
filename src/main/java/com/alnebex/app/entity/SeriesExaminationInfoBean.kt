/*
 * Holds an exam summary: the user's rank, score and profile, the paper's title, summary, timing
 * and answer tallies, and payment fields such as balance, pay way, amount and coupons. Gson maps
 * capitalized JSON keys onto camel-case fields through SerializedName. Fields without the
 * annotation, such as totalScore, QSID, orderID, hiddenAll, IsVip and CouponList, bind by their
 * own names. Most values are nullable strings, so callers parse any numbers themselves. The
 * lowercase aliases share storage with their uppercase fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesExaminationInfoBean {

    @SerializedName("RankName") var rankName: String? = null//你在上级中获得的排名 没人回答时为空

    var totalScore: String? = null//总共可以获得的分数  没人回答时为空
    @SerializedName("Score") var score: String? = null//你的得分
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("NickName") var nickName: String? = null //昵称
    @SerializedName("Credit") var credit: String? = null //信用分
    var IsVip: String? = null
    @SerializedName("IsQAVIP") var isQAVIP: String? = null
    @SerializedName("IsFree") var isFree: String? = null
    @SerializedName("Title") var title: String? = null//标题
    @SerializedName("Summary") var summary: String? = null//摘要
    @SerializedName("Pictures") var pictures: List<String>? = null
    @SerializedName("CreateTime") var createTime: String? = null//创建时间
    @SerializedName("People") var people: String? = null  //没人数

    @SerializedName("AnswerRight") var answerRight: String? = null //答对总数
    @SerializedName("AnswerWrong") var answerWrong: String? = null //答错总数


    @SerializedName("TimeLength") var timeLength: String? = null // 考试时间

    @SerializedName("QSPID") var qspid: String? = null
    var QSID: String? = null
    var orderID: String? = null
    @SerializedName("PayWay") var payWay: String? = null
    var hiddenAll: String? = null
    @SerializedName("Balance") var balance: String? = null
    @SerializedName("TermID") var termID: String? = null
    var CouponList: List<CouponItemBean>? = null
    @SerializedName("Amount") var amount: String? = null

    /**
     * JvmName avoids a clash with getCouponList and setCouponList, which are generated for
     * CouponList.
     */
    @get:JvmName("getCouponListAlias")
    @set:JvmName("setCouponListAlias")
    var couponList: List<CouponItemBean>?
        get() = CouponList
        set(value) {
            CouponList = value
        }

    /**
     * Renamed for the same reason, since IsVip already generates getIsVip and setIsVip.
     */
    @get:JvmName("getIsVipAlias")
    @set:JvmName("setIsVipAlias")
    var isVip: String?
        get() = IsVip
        set(value) {
            IsVip = value
        }

    /**
     * No rename is needed here, because getQsid differs from the getQSID generated for QSID.
     */
    var qsid: String?
        get() = QSID
        set(value) {
            QSID = value
        }
}
