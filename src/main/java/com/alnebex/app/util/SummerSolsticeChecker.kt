/*
 * Places a date before, on or after the summer solstice of its own Gregorian year, using the
 * solar-term table of the lunar-calendar library. Each overload without a date passes the current
 * time to its dated twin. Every dated method finds the solstice through getSummerSolsticeSolar.
 */
package com.alnebex.app.util

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar

import java.util.Date

class SummerSolsticeChecker {

    // 判断当前日期是否在夏至之前
    fun isBeforeSummerSolstice(): Boolean {
        return isBeforeSummerSolstice(Date())
    }

    // 判断指定日期是否在夏至之前
    fun isBeforeSummerSolstice(date: Date): Boolean {
        val solar = Solar.fromDate(date)
        val summerSolsticeDate = getSummerSolsticeSolar(solar.year)
        return solar.isBefore(summerSolsticeDate)
    }

    // 判断当前日期是否在夏至之后
    fun isAfterSummerSolstice(): Boolean {
        return isAfterSummerSolstice(Date())
    }

    // 判断指定日期是否在夏至之后
    fun isAfterSummerSolstice(date: Date): Boolean {
        val solar = Solar.fromDate(date)
        val summerSolsticeDate = getSummerSolsticeSolar(solar.year)
        return solar.isAfter(summerSolsticeDate)
    }

    // 获取指定年份的夏至日期
    private fun getSummerSolsticeSolar(year: Int): Solar {
        // 创建农历日期对象并获取节气表
        val lunar = Lunar.fromYmd(year, 5, 1)
        // The table is taken from lunar month 5, day 1 of the requested year, and June 21 is used
        // only when it has no solstice entry.
        val jieQiTable = lunar.jieQiTable

        // 从节气表中获取夏至日期
        return jieQiTable["夏至"] ?: Solar.fromYmd(year, 6, 21)
    }

    // 获取当前日期相对于夏至的状态 (-1: 之前, 1: 之后, 0: 当天)
    fun getSummerSolsticeStatus(): Int {
        return getSummerSolsticeStatus(Date())
    }

    // 获取指定日期相对于夏至的状态 (-1: 之前, 1: 之后, 0: 当天)
    fun getSummerSolsticeStatus(date: Date): Int {
        val solar = Solar.fromDate(date)
        val summerSolsticeDate = getSummerSolsticeSolar(solar.year)

        // 0 when the date falls on the same calendar day as the solstice, regardless of time of day.
        return when {
            // This is checked before isBefore and isAfter, so a date on the solstice day yields 0
            // whichever way those comparisons would go.
            solar.toYmd() == summerSolsticeDate.toYmd() -> 0
            solar.isBefore(summerSolsticeDate) -> -1
            solar.isAfter(summerSolsticeDate) -> 1
            else -> 0
        }
    }
}
