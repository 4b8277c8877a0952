/*
 * Holds one lesson entry of a course chapter list, filled by Gson from JSON, and reports a fixed
 * view type to a multi-item adapter.
 */
package com.alnebex.app.ui.zdx_course.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Gson matches JSON keys to property names as written, except isTest, which reads the key
 * "IsTest"; Serializable lets whole entries be passed in Bundles.
 */
data class ZdxKnowledgeEntity(
    var chapterName: String?,// 章节名称
    var zhangTitle: String?,// 章 多节
    var CSID: Int?,// 课时id
    var Content: String?,// 课时详情
    var Name: String?,// 课时名称
    var PID: Int?,// 章id
    var SortValue: Int?,// 排序
    var IsFree: String?,// 是否免费
    var Title: String?,// 课时标题
    var ZCID: Int?,// 编号
    @SerializedName("IsTest") var isTest: String?,// 是否有测试题
    var StarNum: String?,
    var FinishPercent: String?,// 完成标识
    var IsBuy: Int?,
    var starTexts: List<String>?,
    var timerseconds: String?,// 播放时间  进度
    var isLastPosition: Boolean? = false,// 是否是最后一个位置
    var isLastChapter: Boolean? = false,// 是否是最后的章
    var isLastSection: Boolean? = false,// 是否是最后的节
    var ccId: Int? = 0,
) : Serializable, MultiItemEntity {
    /**
     * Always 3, so every entry uses the layout the adapter registers for type 3.
     */
    override val itemType: Int
        get() = 3
}
