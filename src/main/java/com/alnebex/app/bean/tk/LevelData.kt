package com.alnebex.app.bean.tk

/**
 * One level entry; icon is var, so it can be reassigned after parsing, unlike new_icon.
 */
data class LevelData(
    val clearance: Int,//通关人数
    val difficulty: Int,//难度
    var icon: String,//等级icon
    val level: Int,//关卡
    val name: String,//关卡名
    val participant: Int,//练过人数
    val status: Int,//状态
    val summary: String,//摘要
    val content: String,//描述
    val new_icon: String,//  新的图标
) {
    var level_number: String? = null
}
