package com.alnebex.app.bean.chat

/**
 * Unlike UserInfo, every field here is non-null; prices are kept as strings.
 */
data class buyCard(
 val Desc: String,
 val Price: String,
 val Title: String,
 val dpid: Int,
 val muid: String,
 val originalPrice: String,
 val updateTime: String,
 val timeTips:String,
 val timeLength: Long
)
