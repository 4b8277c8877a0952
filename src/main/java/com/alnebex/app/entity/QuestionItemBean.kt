/*
 * Holds one question of a list as parsed by Gson, with its options, tags and pictures. answerType,
 * answerNum and answers start at 0 or null. The options, qID, content, level and type properties
 * store nothing themselves and read and write the capitalized fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Description 题目信息
 */
class QuestionItemBean {
    @SerializedName("Analysis") var analysis: String? = null //解析
    @SerializedName("AnswerTotal") var answerTotal: String? = null
    @SerializedName("AnswerWrong") var answerWrong: String? = null
    var Content: String? = null //题目内容
    var Difficulty: String? = null
    var IsChoosy: String? = null
    @SerializedName("IsCollect") var isCollect: String? = null
    var Level: String? = null
    var QID: String? = null //题目ID
    var Status: String? = null
    var TermID: String? = null
    var Type: String? = null
    /**
     * Options is the only stored list of choices; the options property below reads and writes this
     * same field.
     */
    var Options: List<OptionsItemBean>? = null
    @SerializedName("Picture") var picture: List<String>? = null
    var Tags: List<TagsItemBean>? = null
    @SerializedName("H5UrlJson") var h5UrlJson: String? = null //扩展属性
    var ppUrl: String? = null
    // 答题模式
    var answerType = 0

    var answerNum: Int = 0 //已经选的选项
    var answers: AnswersData? = null

    @get:JvmName("getOptionsAlias")
    @set:JvmName("setOptionsAlias")
    var options: List<OptionsItemBean>?
        get() = Options
        set(value) {
            Options = value
        }

    /**
     * qID and QID both compile to getQID and setQID, so without these renames the class would not
     * compile; level and Level below clash the same way.
     */
    @get:JvmName("getQIDAlias")
    @set:JvmName("setQIDAlias")
    var qID: String?
        get() = QID
        set(value) {
            QID = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    @get:JvmName("getLevelAlias")
    @set:JvmName("setLevelAlias")
    var level: String?
        get() = Level
        set(value) {
            Level = value
        }

    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: String?
        get() = Type
        set(value) {
            Type = value
        }
}
