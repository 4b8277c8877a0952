/*
 * Describes one holiday entry and builds two fixed lists of entries: traditional observances and
 * statutory public holidays. Each entry holds a display label, the length of the break, a name, a
 * start date and a weekday label. HolidayUtils parses start_date and fills in until_today on
 * copies of these entries.
 */
package com.alnebex.app.util

/**
 * start_date must use the yyyy-MM-dd form, because HolidayUtils parses it with that pattern and
 * would throw on anything else. days is 0 for observances with no time off. An until_today of -1
 * means no day count has been worked out yet.
 */
data class HolidayBeanItem(
    val date_cn: String,
    val days: Int,
    val name: String,
    val start_date: String,
    val weekday: String,
    val until_today: Int = -1  // 默认值-1
) {
    /**
     * Each call builds a new ArrayList, so callers can change the result without touching later
     * calls.
     */
    companion object {
        /**
         * 获取传统节假日列表，无需计算天数
         * 
         * 传统节假日包括：
         * 1月：腊八节、除夕、春节
         * 2月：元宵节
         * 3月：龙头节、上巳节
         * 4月：寒食节、清明节
         * 5月：端午节
         * 7月：火把节
         * 8月：火把节、七夕节
         * 9月：中元节
         * 10月：中秋节、重阳节
         * 11月：寒衣节
         * 12月：下元节
         * 
         * @return 包含所有传统节日的列表
         */
        fun getTraditionLists(): ArrayList<HolidayBeanItem> {
            // 传统节假日列表，包含特定日期的节假日
            val traditionLists = arrayListOf(
                // 腊八节：农历腊月初八
                HolidayBeanItem("1月7日",0, "腊八节", "2025-01-07", "星期二"),
                // 除夕：农历腊月最后一天
                HolidayBeanItem("1月28日",0, "除夕", "2025-01-28", "星期二"),
                // 春节：农历正月初一，放假8天
                HolidayBeanItem("1月29日",8, "春节", "2025-01-29", "星期三"),
                // 元宵节：农历正月十五
                HolidayBeanItem("2月12日",0, "元宵节", "2025-02-12", "星期三"),
                // 龙头节：农历二月初二
                HolidayBeanItem("3月1日",0, "龙头节", "2025-03-01", "星期六"),
                // 上巳节：农历三月初三
                HolidayBeanItem("3月31日",0, "上巳节", "2025-03-31", "星期一"),
                // 寒食节：放假3天
                HolidayBeanItem("4月3日",3, "寒食节", "2025-04-03", "星期四"),
                // 清明节：放假3天
                HolidayBeanItem("4月4日",3, "清明节", "2025-04-04", "星期五"),
                // 端午节：农历五月初五，放假3天
                HolidayBeanItem("5月31日",3, "端午节", "2025-05-31", "星期六"),
                // 火把节
                HolidayBeanItem("7月18日",0, "火把节", "2025-07-18", "星期五"),
                // 火把节
                HolidayBeanItem("8月17日",0, "火把节", "2025-08-17", "星期日"),
                // 七夕节：农历七月初七
                HolidayBeanItem("8月29日",0, "七夕节", "2025-08-29", "星期五"),
                // 中元节：农历七月十五
                HolidayBeanItem("9月6日",0, "中元节", "2025-09-06", "星期六"),
                // 中秋节：农历八月十五，放假8天
                HolidayBeanItem("10月6日",8, "中秋节", "2025-10-06", "星期一"),
                // 重阳节：农历九月初九
                HolidayBeanItem("10月29日",0, "重阳节", "2025-10-29", "星期三"),
                // 寒衣节：农历十月初一
                HolidayBeanItem("11月20日",0, "寒衣节", "2025-11-20", "星期四"),
                // 下元节：农历十月十五
                HolidayBeanItem("12月4日",0, "下元节", "2025-12-04", "星期四")
            )

            // Names are not unique here: 火把节 appears twice, and 春节 has a different start_date than
            // in getLists. Use start_date or position, not name, to tell entries apart. All
            // entries fall in one year, so their day counts turn negative once that year is over.
            return traditionLists
        }

        /**
         * 获取国家法定节假日列表，无需计算天数
         * 
         * @return 包含所有节日的列表
         */
        fun getLists(): ArrayList<HolidayBeanItem> {
            // 节假日总列表，包含特定日期的节假日
            val lists = arrayListOf(
                // 元旦：国家法定节假日，放假1天
                HolidayBeanItem("1月1日", 1, "元旦", "2025-01-01", "星期三"),
                // 春节：国家法定节假日，放假8天
                HolidayBeanItem("1月28日", 8, "春节", "2025-01-28", "星期二"),
                // 清明节：国家法定节假日，放假3天
                HolidayBeanItem("4月4日", 3, "清明节", "2025-04-04", "星期五"),
                // 劳动节：国家法定节假日，放假5天
                HolidayBeanItem("5月1日", 5, "劳动节", "2025-05-01", "星期四"),
                // 端午节：国家法定节假日，放假3天
                HolidayBeanItem("5月31日", 3, "端午节", "2025-05-31", "星期六"),
                // 中秋节与国庆节：国家法定节假日
                HolidayBeanItem("10月1日", 8, "中秋节与国庆节", "2025-10-01", "星期三")
            )
            // The entries are in start_date order, and the filter in getNeverPassedHolidays keeps
            // that order.
            return lists
        }
    }
}
