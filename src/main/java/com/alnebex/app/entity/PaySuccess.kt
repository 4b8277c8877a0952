/*
 * Carries two string fields, from and platform, which both start empty. The companion object
 * supplies string constants whose values are spelled exactly like their names. A value stored in
 * either field therefore compares equal to the constant with the same spelling when checked with
 * ordinary string equality.
 */
package com.alnebex.app.entity

class PaySuccess {
  companion object{
      const val QUESTION_PAY_ONLINE_CLASS = "QUESTION_PAY_ONLINE_CLASS"
      const val PAY_ONLINE_CLASS = "PAY_ONLINE_CLASS"
      const val PAY_ORDER = "PAY_ORDER"
      const val PAY_GOODS_ORDER_DETAIL = "PAY_GOODS_ORDER_DETAIL"
      const val PAY_ASK = "PAY_ASK"
      const val PAY_APPRECIATE = "PAY_APPRECIATE"
      const val BUY_MEMBER_SHIP = "BUY_MEMBER_SHIP"
      const val BUY_COMMON_VIP = "BUY_COMMON_VIP"
      const val CHAT_TEACHER = "CHAT_TEACHER"
      const val ALI = "ALI"
      const val WX = "WX"
      const val YE = "YE"
      const val PAY_TOP_UP = "PAY_TOP_UP"
      const val PAY_DING_YONG_SHEN = "PAY_DING_YONG_SHEN"
      const val PAY_GOODS_ORDER = "PAY_GOODS_ORDER"
      const val PAY_PIN_TUAN = "PAY_PIN_TUAN"
      const val PAY_TEST_PAPER = "PAY_TEST_PAPER"
      const val PAY_VOICE_CHAT_RENEW = "PAY_VOICE_CHAT_RENEW"
  }
    var from=""
    var platform=""

}
