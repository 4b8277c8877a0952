/*
 * Holds one lesson page as Gson parses it, with field names matching the server keys directly or
 * through SerializedName. The capitalised properties are the stored fields, and the lowercase ones
 * in the body only read and write them, so both names reach the same value. Answers and Options
 * are typed Any, so callers cast them according to form.
 */
package com.alnebex.app.ui.zdx_course.entity

import com.google.gson.annotations.SerializedName

/**
 * Only these constructor properties take part in equals, hashCode, copy and toString.
 */
data class KnowledgeEntity(
    // 公共字段
    var Answers: Any? = null,
    //按钮
    var Button: ButtonBean? = null,
    // 是否能再次答案
    @SerializedName("CorrectContinue") var correctContinue: Int = 0,
    // 位置，是否禁选
    @SerializedName("Enabled") var enabled: Int = 0,
    // 是否是末端
    @SerializedName("Finally") var finally: Int = 0,
    // 0:图文 1:语音 2:背诵 3:选择题
    @SerializedName("Form") var form: Int = 0,
    var List: MutableList<ContentBean>? = ArrayList(), // 图文
    @SerializedName("OptionOrder") var optionOrder: Int = 0, // 选项顺序
    var Options: Any? = null,
    @SerializedName("StyleForm") var styleForm: String? = null,
    var postData: PostDataBean? = null, var itemsPreRow: Int = 0, // 一行几个
    var CQID: String? = null,
    var guid: String? = null, // 章节id，通过这个id获取内容
    // 语音字段
    var pageType: String? = null,
    // 选择题
    @SerializedName("Analysis") var analysis: String? = null,
    var Sort: String? = null, var UID: String? = null, var Status: String? = null, var CreateTime: String? = null, var sex: String? = null, var Type: Int = 0, //  是否错误 false:表示没有运行跳转  true:错误 需要跳转
    var isCorrect: Boolean = false,
    var contentType: String? = null, //  类型对应后台
    // id
    @SerializedName("ContentID") var contentID: String? = null,
    // 单元
    var Unit: String? = null,
    // 是否收藏，
    @SerializedName("IsCollect") var isCollect: String? = null,
) {
    /**
     * The JvmName renames stop this getter and setter from clashing with Button's getButton and
     * setButton on the JVM.
     */
    @get:JvmName("getButtonAlias")
    @set:JvmName("setButtonAlias")
    var button: ButtonBean?
        get() = Button
        set(value) {
            Button = value
        }

    /**
     * No renaming is needed here, because CQID compiles to getCQID while cqid compiles to getCqid.
     */
    var cqid: String?
        get() = CQID
        set(value) {
            CQID = value
        }

    @get:JvmName("getAnswersAlias")
    @set:JvmName("setAnswersAlias")
    var answers: Any?
        get() = Answers
        set(value) {
            Answers = value
        }

    @get:JvmName("getOptionsAlias")
    @set:JvmName("setOptionsAlias")
    var options: Any?
        get() = Options
        set(value) {
            Options = value
        }

    @get:JvmName("getListAlias")
    @set:JvmName("setListAlias")
    var list: MutableList<ContentBean>?
        get() = List
        set(value) {
            List = value
        }

    @get:JvmName("getUnitAlias")
    @set:JvmName("setUnitAlias")
    var unit: String?
        get() = Unit
        set(value) {
            Unit = value
        }
    /**
     * Only the setter is renamed: isCorrect already compiles to isCorrect and setCorrect, so just
     * setCorrect would clash.
     */
    @set:JvmName("setCorrectAlias")
    var correct: Boolean
        get() = isCorrect
        set(value) {
            isCorrect = value
        }

    /** A page made on the device (10001 finished test, 10002 placeholder): its kind is the form that DynamicQuestionFragment switches on. */
    constructor(keywrods: Int) : this(form = keywrods)
}
