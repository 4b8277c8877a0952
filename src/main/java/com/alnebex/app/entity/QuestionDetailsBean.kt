/*
 * Holds the full detail of one question as parsed by Gson, with options, tags, pictures and master
 * data. collectType, answerNum and rightNum are non-null Ints with fixed starting values rather
 * than nullable strings. The isCollect, options, qid, content, tips and type properties have no
 * backing field. They only forward to their capitalized fields, so Gson skips them and both names
 * share one value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Description 题目详情
 */
class QuestionDetailsBean {
    var Analysis: String? = null //解析
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    var CCID: String? = null
    var CID: String? = null
    var Content: String? = null //题目内容
    var CreateTime: String? = null
    var Difficulty: String? = null
    var Form: String? = null
    var IsChoosy: String? = null
    var IsCollect: String? = null
    var IsPay: String? = null
    var Knowledge: String? = null
    var Level: String? = null
    var NeedCredit: String? = null
    var QID: String? = null
    var Series: String? = null
    var Sort: String? = null
    var Status: String? = null
    var TermID: String? = null
    @SerializedName("TermName") var termName: String? = null
    var Type: String? = null
    var Tips: String? = null //提示
    var UID: String? = null

    @SerializedName("Master") var master: MasterItemBean? = null
    @SerializedName("FloatMaster") var floatMaster: FloatMasterBean? = null
    var Tags: List<TagsItemBean>? = null
    var Options: List<OptionsItemBean>? = null
    @SerializedName("Picture") var picture: List<String>? = null

    var courseList: CourseListBean? = null

    /**
     * Being non-null Int, collectType, answerNum and rightNum compile to primitive int fields and
     * cannot hold null.
     */
    var collectType = 0
    var answerNum: Int = 0 //已经选的选项
    var rightNum = 1 //正确选项选中数量 默认1
    var H5UrlJson: String? = null //扩展属性
    var ppUrl: String? = null
    /**
     * Matches only the same instance, so list lookups by this object find it.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    @get:JvmName("getIsCollectAlias")
    @set:JvmName("setIsCollectAlias")
    var isCollect: String?
        get() = IsCollect
        set(value) {
            IsCollect = value
        }

    /**
     * Without these renames, options and Options would both compile to getOptions and setOptions;
     * content, tips and type below follow the same rule.
     */
    @get:JvmName("getOptionsAlias")
    @set:JvmName("setOptionsAlias")
    var options: List<OptionsItemBean>?
        get() = Options
        set(value) {
            Options = value
        }

    /**
     * qid needs no rename since it compiles to getQid while QID compiles to getQID.
     */
    var qid: String?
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

    @get:JvmName("getTipsAlias")
    @set:JvmName("setTipsAlias")
    var tips: String?
        get() = Tips
        set(value) {
            Tips = value
        }

    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: String?
        get() = Type
        set(value) {
            Type = value
        }
    /**
     * option and right are plain fields, so unlike the alias properties Gson reads and writes them
     * under their own names.
     */
    var option: String? = null
    var right: String? = null
}
