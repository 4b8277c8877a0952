/*
 * Immutable Gson-deserialized record: @SerializedName binds capitalized JSON keys to camelCase
 * properties, unannotated properties must match their keys exactly, and amounts stay Strings.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class WithDrawBeanNew(
  @SerializedName("Balance") val balance: String,
  @SerializedName("CashAccount") val cashAccount: String,
  @SerializedName("CashName") val cashName: String,
  @SerializedName("FreezeAmount") val freezeAmount: String,
  val ID: Int,
  val Level: Int,
  val Name: String,
  val Source: String,
  val Status: Int,
  @SerializedName("TotalAmount") val totalAmount: String,
  val ktxje: String,
  val weixin: String,
  val weixin_url: String,
  val tips: String
)
