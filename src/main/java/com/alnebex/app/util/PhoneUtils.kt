package com.alnebex.app.util

class PhoneUtils {
    /**
     * Accepts exactly 11 digits, where the first is 1 and the second is 1–9.
     */
    fun isValidPhoneNumber(str :String) :Boolean{
        //定义匹配正则表达式：以1开头，第二位1-9，共11位数字
       val regex ="^1[1-9]\\d{9}$"
        return str.matches(regex.toRegex())
    }

}
