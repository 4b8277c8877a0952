/*
 * Holds one challenge entry as mapped by Gson. Capitalized fields take their JSON keys from their
 * own names, while lowercase fields use @SerializedName to read capitalized keys. The isVip, icon,
 * id and tips properties have no backing field and only forward to IsVip, Icon, ID and Tips. Gson
 * reads fields, so it never sees these aliases, and both names share one value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionChallengeBean {
    var ID: String? = null
    var AnswerTotal: String? = null
    @SerializedName("AnswerWrong") var answerWrong: String? = null
    var Alert: String? = null
    @SerializedName("CorrectRate") var correctRate: String? = null
    var Icon: String? = null
    @SerializedName("QuestionTotal") var questionTotal: String? = null
    var Score: String? = null
    @SerializedName("Summary") var summary: String? = null
    var name: String? = null
    var Tips: String? = null
    @SerializedName("Enable") var enable: String? = null
    var IsVip: String? = null
    @SerializedName("WrongRate") var wrongRate: String? = null
    var courseList: CourseListExaminationBean? = null
    var numbers: List<NumbersBean>? = null
    var necessary: String? = null
    /**
     * allTimes and Times are nullable, so an absent value stays distinct from 0.
     */
    @SerializedName("AllTimes") var allTimes: Int? = null
    var Times: Int? = null
    var cardDetail: List<CardDetailBean>? = null

    /**
     * level and ClearanceNumber are non-null and start at 0, unlike the nullable string counts
     * above.
     */
    @SerializedName("Level") var level = 0

    //当前闯关关数
    var ClearanceNumber = 0

    //卡牌挑战部分-LastCardScore
    var LastCardScore: String? = null

    @get:JvmName("getIsVipAlias")
    @set:JvmName("setIsVipAlias")
    var isVip: String?
        get() = IsVip
        set(value) {
            IsVip = value
        }

    /**
     * The JvmName renames are needed because icon and Icon would otherwise both compile to getIcon
     * and setIcon; tips and Tips below have the same clash.
     */
    @get:JvmName("getIconAlias")
    @set:JvmName("setIconAlias")
    var icon: String?
        get() = Icon
        set(value) {
            Icon = value
        }

    /**
     * No rename is needed here, since id compiles to getId and ID compiles to getID.
     */
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }

    @get:JvmName("getTipsAlias")
    @set:JvmName("setTipsAlias")
    var tips: String?
        get() = Tips
        set(value) {
            Tips = value
        }
}
