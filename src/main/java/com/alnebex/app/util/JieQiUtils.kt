package com.alnebex.app.util

import com.alnebex.app.ui.riadcalendar.JieQIBean

/**
 * The 24 solar terms (节气) in the calendar's order, from 立春 to 大寒.
 */
class JieQiUtils {
    private val names = listOf(
        "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
        "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"
    )

    fun getJieQiBeanList(): List<JieQIBean> = names.mapIndexed { i, name -> JieQIBean.getTermImage(i, name) }

    /**
     * The term's place on the dial, which starts at 冬至 (0) and turns 15 degrees a term. An unknown
     * name gives 0.
     */
    fun getSolarTermIndexSafety(name: String?): Int {
        val i = names.indexOf(name)
        return if (i < 0) 0 else (i - names.indexOf("冬至") + names.size) % names.size
    }

    /**
     * The term's position in getJieQiBeanList. An unknown name gives 0.
     */
    fun getSolarTermIndexSafety1(name: String?): Int = names.indexOf(name).coerceAtLeast(0)
}
