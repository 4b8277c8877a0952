package com.alnebex.app.ui.zdx_course.entity

/**
 * All properties have defaults, so a no-argument constructor exists. Answers and Options are typed
 * Any?, so callers must check their shape. List starts as an empty list rather than null.
 */
data class KnowledgeEntity(
    // 公共字段
    var Answers: Any? = null,
    //按钮
    var Button: ButtonBean? = null,
    // 是否能再次答案
    var CorrectContinue: Int = 0,
    // 位置，是否禁选
    var Enabled: Int = 0,
    // 是否是末端
    var Finally: Int = 0,
    // 0:图文 1:语音 2:背诵 3:选择题
    var Form: Int = 0,
    var List: MutableList<ContentBean>? = ArrayList(), // 图文
    var OptionOrder: Int = 0, // 选项顺序
    var Options: Any? = null,
    var StyleForm: String? = null,
    var postData: PostDataBean? = null, var itemsPreRow: Int = 0, // 一行几个
    var CQID: String? = null,
    var guid: String? = null, // 章节id，通过这个id获取内容
    // 语音字段
    var pageType: String? = null,
    // 选择题
    var Analysis: String? = null,
    var Sort: String? = null, var UID: String? = null, var Status: String? = null, var CreateTime: String? = null, var sex: String? = null, var Type: Int = 0, //  是否错误 false:表示没有运行跳转  true:错误 需要跳转
    var isCorrect: Boolean = false,
    var contentType: String? = null, //  类型对应后台
    // id
    var ContentID: String? = null,
    // 单元
    var Unit: String? = null,
    // 是否收藏，
    var IsCollect: String? = null,
)
