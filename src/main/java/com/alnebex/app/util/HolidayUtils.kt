/*
 * Serves the fixed holiday lists from HolidayBeanItem in three forms. The first is the raw
 * statutory list. The second keeps statutory holidays from today onward and adds a day count to
 * each. The third is the full traditional list, each entry with a day count. Today is read with
 * LocalDate.now(), so results depend on the device clock and time zone. Each day count is a copy
 * of the entry with until_today set to the whole days from today to start_date.
 */
package com.alnebex.app.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 节假日工具类
 * 
 * 提供获取各种节假日类型的方法，包括国家法定节假日和传统节假日
 * 
 * 主要功能：
 * 1. 获取国家法定节假日列表
 * 2. 获取传统节假日列表
 * 3. 计算距离今天的天数差
 * 4. 过滤未过去的节假日
 */
class HolidayUtils {

    /**
     * 获取国家法定节假日列表
     * 
     * 包括元旦、春节、清明节、劳动节、端午节、中秋节和国庆节等法定节假日
     * 
     * @return 包含所有节日的列表
     */
    fun getAllHolidays(): ArrayList<HolidayBeanItem> {
        // Entries come back as built, so until_today is still -1 on each.
        return HolidayBeanItem.getLists()

    }

    /**
     * 获取从未过去的节假日列表
     *
     * 返回当前日期之后（包含今天）的所有节假日
     *
     * @return 包含所有未过去节日的列表
     */
    fun getNeverPassedHolidays(): ArrayList<HolidayBeanItem> {
        // Today is read once, so the filter and the day counts use the same date even across
        // midnight.
        val date= LocalDate.now()

        // 创建日期格式化器，定义日期格式为"年-月-日"
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val holidays = HolidayBeanItem.getLists()
        // !isBefore keeps a holiday that starts today, and its until_today comes out as 0.
        val holidaysNeverPassed = holidays.filter { holiday ->
            // 解析节假日的开始日期
            val holidayDate = LocalDate.parse(holiday.start_date, formatter)
            // 检查节假日是否在当前时间之后或等于当前日期
            !holidayDate.isBefore(date)
        }

        // For example, a holiday starting four days from today gets until_today 4.
        val updatedHolidays = holidaysNeverPassed.map { holiday ->
            val startDate = LocalDate.parse(holiday.start_date, formatter)
            // 计算当前日期到节假日开始日期之间的天数差
            val daysUntilToday = ChronoUnit.DAYS.between(date, startDate).toInt()
            holiday.copy(until_today = daysUntilToday)
        }

        return updatedHolidays as ArrayList<HolidayBeanItem>
    }
    /**
     * 获取传统节假日列表
     * 
     * 包括春节、元宵节、清明节、端午节、中秋节等传统节日
     * 
     * @return 包含所有传统节日的列表
     */
    fun getTraditionHolidays(): ArrayList<HolidayBeanItem> {

        // 创建日期格式化器，定义日期格式为"年-月-日"
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // 计算每个节假日距离今天的天数
        val date=LocalDate.now()
        val traditionLists = HolidayBeanItem.getTraditionLists()
        // There is no filter here, so past festivals stay in the list: one that began ten days ago
        // gets until_today -10.
        val updatedHolidays = traditionLists.map { holiday ->
            // 解析节假日的开始日期
            val startDate = LocalDate.parse(holiday.start_date, formatter)
            // 计算当前日期到节假日开始日期之间的天数差
            val daysUntilToday = ChronoUnit.DAYS.between(date, startDate).toInt()
            holiday.copy(until_today = daysUntilToday)
        }
        return updatedHolidays as ArrayList<HolidayBeanItem>

    }


}
