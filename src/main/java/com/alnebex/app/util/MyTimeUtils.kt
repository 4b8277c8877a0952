/*
 * Date helpers that turn a Date into solar and Chinese lunar text, map numbers to Chinese numerals
 * and hours to two-hour periods, and parse or format timestamp strings. getTimeByDate reads the
 * calendar fields and converts them with LunarCalendar.solarToLunar. It spells the lunar parts
 * with num2String and packs several views into an NSStringBean, whose solar string
 * minIntervalFormat can later rewrite in place. getNewTimeByDate builds only the solar and upload
 * strings. The parsers fall back to the current time when parsing fails.
 */
package com.alnebex.app.util

import android.text.TextUtils
import com.bigkoo.pickerview.utils.LunarCalendar
import com.blankj.utilcode.util.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object MyTimeUtils {

    /**
     * Returns the text before the first space, so "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd". Text
     * without a space comes back unchanged, and null gives an empty string.
     */
    fun getTimeOnlyYMD(time: String? = null): String {
        if (time == null) return ""
        try {
            var s = time
            if (time.contains(" ")) {
                s = time.split(" ")[0]
            }
            return s
        } catch (e: Exception) {
            return time
        }
    }


    /**
     * 分钟合并时间
     */
    fun minIntervalFormat(nsBean: NSStringBean?, interval: Int = 10): NSStringBean? {
        if (nsBean == null) return null
        return try {
            // Works only when the string splits into exactly two pieces on ":". The part after the
            // colon is treated as a step count, so "08:3" with interval 10 becomes "08:30" and a
            // step of 0 becomes "00". Other inputs leave the bean as it was, and the same bean is
            // returned.
            val stringList = nsBean.solarCalendarString?.split(":")
            if (stringList != null && stringList.size == 2) {
                stringList[1].toIntOrNull()?.run {
                    val s = "${this * interval}".run {
                        if (this == "0") "00" else this
                    }
                    nsBean.solarCalendarString = "${stringList[0]}:$s"
                }
            }
            nsBean
        } catch (e: Exception) {
            nsBean
        }
    }

    fun getTimeByDate(date: Date, forgetHour: Boolean? = false, forgetMinute: Boolean? = false): NSStringBean {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // Calendar.MONTH starts at zero, hence the +1 above. The result is read as year, month,
        // day and a leap flag at indexes 0 to 3.
        val lunar = LunarCalendar.solarToLunar(year, month, day)
        val lunarYear = lunar[0]

        val lunarYearText = "$lunarYear"
        var yearString = ""
        // Spells the year one digit at a time, so the digits 1, 9, 9, 0 become 一九九零 rather than a
        // spoken number.
        for (element in lunarYearText) {
            val digit = element.toString()
            yearString += num2String(digit.toInt())
        }

        val monthString = num2String(lunar[1])
        val dayString = num2String(lunar[2])

        var leapMark = ""
        if (lunar[3] == 1) {
            leapMark = "闰"
        }

        // With forgetHour true the period name is left out but the trailing space stays. Otherwise
        // hour 8, for example, adds 辰时 through toChrono.
        val lunarXT = "${yearString}年$leapMark$monthString" + "月" + "${dayString}日" + " " + if (forgetHour == true) "" else toChrono(hour)

        var lunarTime = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH时mm分"))
        val submitLunarTime = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"))

        if (forgetHour == true) {
            // Keeps only the date before the space plus one trailing space, which drops the HH时mm分
            // part.
            lunarTime = split(lunarTime, " ", 0) + " "
        }

        // Plain digit form with the real hour and minute, built whether or not forgetHour is set.
        val lunarTimeXX = "${lunar[0]}年${lunar[1]}月${lunar[2]}日 ${hour}时${minute}分"
        // Takes the solar HH时mm分 part, so lunarNewXX pairs the lunar date with the solar clock
        // time.
        val newLunarTime = if (forgetHour == true) "" else split(lunarTime, " ", 1)
        val lunarNewXX = "${yearString}年$leapMark$monthString" + "月" + "${dayString}日" + " " + newLunarTime

        return NSStringBean(lunarXT, lunarTime, lunarTimeXX, lunarNewXX, submitLunarTime)
    }

    fun getNewTimeByDate(date: Date, forgetHour: Boolean? = false): NewNSStringBean {

        // Produces the same solar and upload strings as getTimeByDate, with no lunar conversion,
        // and forgetHour trims the solar text the same way.
        var lunarTime = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH时mm分"))
        val submitLunarTime = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"))

        if (forgetHour == true) {
            lunarTime = split(lunarTime, " ", 0) + " "
        }
        return NewNSStringBean(lunarTime, submitLunarTime)
    }

    /**
     * Throws IndexOutOfBoundsException if str has fewer than index + 1 pieces. The patterns used
     * above each contain exactly one space.
     */
    private fun split(str: String, s: String, index: Int): String {
        val list = str.split(s)
        return list[index]
    }

    /**
     * 小写月转大写
     */
    fun smallToBig(month: String?): String {
        // Accepts one- or two-digit month strings from 1 to 12. Anything else, such as "13", is
        // returned as is, and null or empty gives "".
        return when {
            TextUtils.isEmpty(month) -> ""
            month == "1" || month == "01" -> "一"
            month == "2" || month == "02" -> "二"
            month == "3" || month == "03" -> "三"
            month == "4" || month == "04" -> "四"
            month == "5" || month == "05" -> "五"
            month == "6" || month == "06" -> "六"
            month == "7" || month == "07" -> "七"
            month == "8" || month == "08" -> "八"
            month == "9" || month == "09" -> "九"
            month == "10" -> "十"
            month == "11" -> "十一"
            month == "12" -> "十二"
            else -> month ?: ""
        }
    }

    //获取时间戳方法
    fun getStringToDate(dateString: String?): Long {
        // Null gives 0. Text that does not match yyyy-MM-dd HH:mm:ss gives the current time in
        // milliseconds, because date keeps its starting Date().
        if (dateString == null) return 0
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        try {
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }

    //获取日期方法
    fun getStringToDateNew(dateString: String?): Date {
        // Null and unparseable input both give the current time rather than an error.
        if (dateString == null) return Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        try {
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Covers 0 to 30, which is enough for single year digits, lunar months and lunar days. 21 to
     * 29 use the 廿 form, and any other value gives "".
     */
    fun num2String(num: Int) = when (num) {
        0 -> "零"
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        10 -> "十"
        11 -> "十一"
        12 -> "十二"
        13 -> "十三"
        14 -> "十四"
        15 -> "十五"
        16 -> "十六"
        17 -> "十七"
        18 -> "十八"
        19 -> "十九"
        20 -> "二十"
        21 -> "廿一"
        22 -> "廿二"
        23 -> "廿三"
        24 -> "廿四"
        25 -> "廿五"
        26 -> "廿六"
        27 -> "廿七"
        28 -> "廿八"
        29 -> "廿九"
        30 -> "三十"
        else -> ""
    }

    /**
     * Maps an hour from 0 to 23 to one of twelve two-hour periods. 23 and 0 both give 子时 because
     * that period spans midnight. Hours out of range give "".
     */
    fun toChrono(hour: Int) = when (hour) {
        0 -> "子时"
        1, 2 -> "丑时"
        3, 4 -> "寅时"
        5, 6 -> "卯时"
        7, 8 -> "辰时"
        9, 10 -> "巳时"
        11, 12 -> "午时"
        13, 14 -> "未时"
        15, 16 -> "申时"
        17, 18 -> "酉时"
        19, 20 -> "戌时"
        21, 22 -> "亥时"
        23 -> "子时"
        else -> ""
    }

    /**
     * Result of getNewTimeByDate. The flag and display fields are not set by the functions here,
     * so they stay false or null.
     */
    data class NewNSStringBean(
        /**
         * 公历日期
         */
        var solarCalendarString: String? = null,
        /**
         * 上传日期（格式：yyyy-MM-dd HH:mm）
         */
        val submitCalendarString: String? = null,
    ) {
        /** Lunar date and leap month flags; a date picked in EightCharBirthdayDialog is solar. */
        var isNong = false
        var isRunMonth = false
        var showDayString: String? = null
        var showCalendarString: String? = null
    }

    /**
     * Result of getTimeByDate. solarCalendarString is a var because minIntervalFormat rewrites it
     * in place.
     */
    data class NSStringBean(

        /**
         * 阴历日期 + 时辰
         */
        val lunarCalendarString: String,

        /**
         * 公历字符串（格式：yyyy年MM月dd日 HH时mm分）
         */
        var solarCalendarString: String? = null,

        /**
         * 阴历数字字符串（年月日 时分）
         */
        val normalLunarCalendarString: String? = null,

        /**
         * 阴历日期 + 公历时分
         */
        val lunarCalendarString2: String? = null,

        /**
         * 上传时间（格式：yyyy-MM-dd HH:mm）
         */
        val submitCalendarString: String? = null,
    )

    /**
     * 首页时钟的时间，如 "2024-05-12 08:30:15"。
     */
    fun getTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
}
