package com.alnebex.app.bean.user

import java.io.Serializable

/**
 * Every field is non-null, and nothing checks that the three lists have matching lengths.
 */
data class YearCloumn(
    val canGanGod: List<String>,//十神
    val cangGan: List<String>,//藏干
    val cangGanColour: List<String>,//颜色
    val day: String,//05戊-08戊
    val dayBgColour: String,//颜色背景
    val dayColour: String,//颜色
    val god: String,//流年神煞
    val land: String,//大运
    val godColour: String,//颜色
    val landBgColour: String,//颜色背景
    val landColour: String,//颜色
    val title: String,//年柱
) : Serializable
