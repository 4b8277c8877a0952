/*
 * Holds one exam question: content, pictures, options, analysis, error answers and case material,
 * plus progress fields kept alongside it. rightNum, answerNum, checkState and right carry no
 * annotation, so Gson binds them by field name when present and they keep their defaults
 * otherwise. Uppercase fields have lowercase aliases that read and write the same storage.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesExaminationItemBean {


    var answerType: Int = 0
    var QID: String? = null
    var Type: String? = null
    var index: Int = 0
    var Level: String? = null
    var AnswerTotal: String? = null//答题数
    var AnswerWrong: String? = null //错题数
    @SerializedName("Analysis") var analysis: String? = null //解析
    var Difficulty: String? = null
    var TermID: String? = null
    @SerializedName("Picture") var picture: List<String>? = null
    var Content:String? = null
    var Options: List<SeriesOptionsItemBean>? = null
    @SerializedName("ErrorAnswer") var errorAnswer: List<Int>? = null
    var CaseType//案例类型 0 文字 1图片 2视频 3文字+图片 4文字+视频  5文字+图片+视频
            : Int = 0
    var rightNum: Int = 0//对的个数
    var answerNum: Int = 0//题目的正确答案数
    var CaseBackground: String? = null
    @SerializedName("CaseUrl") var caseUrl: List<String>? = null

    /**
     * JvmName keeps these from clashing with getOptions and setOptions, which are generated for
     * Options. The same holds for type, content and caseType.
     */
    @get:JvmName("getOptionsAlias")
    @set:JvmName("setOptionsAlias")
    var options: List<SeriesOptionsItemBean>?
        get() = Options
        set(value) {
            Options = value
        }

    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: String?
        get() = Type
        set(value) {
            Type = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    /**
     * Not renamed, since getQid differs from getQID.
     */
    var qid: String?
        get() = QID
        set(value) {
            QID = value
        }
    @get:JvmName("getCaseTypeAlias")
    @set:JvmName("setCaseTypeAlias")
    var caseType: Int
        get() = CaseType
        set(value) {
            CaseType = value
        }
    var checkState: Int? = null
    var right: String? = null
}
