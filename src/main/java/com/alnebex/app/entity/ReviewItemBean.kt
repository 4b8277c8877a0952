package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ReviewItemBean {
    /**
     * Codes here are strings, so compare with "1", not 1.
     */
    var Type: String? = null  //1 问题列表 2试题列表
    var Status: String? = null//状态 1 审批中  2已入库  3已拒绝
    var Difficulty: String? = null //0 随机 1 单选 2多选 3选择器
    var Analysis: String? = null//解析
    var IsPay: String? = null  // 是否是付费资料 0 不是收费
    var Options: String? = null//答案选项 没有答案选项为判断题 默认选项（A 对  B错） json字符串，根据字符串的解析来进行解析   options.Sort ==1 未做完  ==4已完成 ==5 选择了正确答案
    var Form: String? = null  // 0 全部  1 原创  2 精选  3 摘录
    var Level: String? = null  //1 入门 2 新手 3 子通 4专精 5 大师 6 传奇
    var QID: String? = null //问题id 试题id 根据type 判断 1.问题表 2试题表
    var TermID: String? = null  //对应相应的大类
    var IsChoosy: String? = null  //是否开启精选 0 未开启 1 开启
    var Content: String? = null  //问题描述
    var AnswerTotal: String? = null //答题次数
    var AnswerWrong: String? = null  //错题数
    var TermName: String? = null  //栏目名称
    @SerializedName("LevelName") var levelName: String? = null //难度等级名称
    /**
     * IsTest, Tip, ExtroJson and TimeNode are val, so only deserialization can set them.
     */
    val IsTest: Int = 0  //1 终极考验
    var Picture: List<String>? = null
    val Tip: String? = null
    val ExtroJson: String? = null
    val TimeNode: Int = 0
    var qIndex: String? = null //问题索引

    var qid: String?
        get() = QID
        set(value) {
            QID = value
        }

    @get:JvmName("getTipAlias")
    val tip: String?
        get() = Tip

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
