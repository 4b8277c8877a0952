package com.alnebex.app.entity

/**
 * Every amount here is a String, not a number, so parse it before any arithmetic or comparison.
 * All fields are non-null and have no defaults, so all fourteen must be supplied.
 */
data class WithDrawBeanNew(
  val Balance: String,
  val CashAccount: String,
  val CashName: String,
  val FreezeAmount: String,
  val ID: Int,
  val Level: Int,
  val Name: String,
  val Source: String,
  val Status: Int,
  val TotalAmount: String,
  val ktxje: String,
  val weixin: String,
  val weixin_url: String,
  val tips: String
)
