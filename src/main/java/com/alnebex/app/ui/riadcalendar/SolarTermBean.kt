/*
 * Holds a fixed table of the twenty-four solar terms, each paired with a one-character gz label,
 * starting from 立春.
 */
package com.alnebex.app.ui.riadcalendar

class SolarTermBean(val name: String, val gz: String) {

    companion object {

        // 二十四节气表
        fun getList(): List<SolarTermBean> {
            // Builds a new list on every call, so callers always get all 24 entries in the same
            // order: index 0 is 立春 and index 23 is 大寒.
            return listOf(
                SolarTermBean("立春", "艮"),
                SolarTermBean("雨水", "寅"),
                SolarTermBean("惊蛰", "甲"),
                SolarTermBean("春分", "卯"),
                SolarTermBean("清明", "乙"),
                SolarTermBean("谷雨", "辰"),
                SolarTermBean("立夏", "巽"),
                SolarTermBean("小满", "巳"),
                SolarTermBean("芒种", "丙"),
                SolarTermBean("夏至", "午"),
                SolarTermBean("小暑", "丁"),
                SolarTermBean("大暑", "未"),
                SolarTermBean("立秋", "坤"),
                SolarTermBean("处暑", "申"),
                SolarTermBean("白露", "庚"),
                SolarTermBean("秋分", "酉"),
                SolarTermBean("寒露", "辛"),
                SolarTermBean("霜降", "戌"),
                SolarTermBean("立冬", "乾"),
                SolarTermBean("小雪", "亥"),
                SolarTermBean("大雪", "壬"),
                SolarTermBean("冬至", "子"),
                SolarTermBean("小寒", "癸"),
                SolarTermBean("大寒", "丑")
            )
        }
    }
}
