package com.alnebex.app.bean

data class DataX(
    val img: String,
    val tips: String,
    val weixin: String,
    val weixin_url: String,
    val Source: String,
    val LevelName: String,
    val Level: String,
    val inviteNumber: String,
    val ktxje: String,
    val FreezeAmount: String,
    val TotalAmount: String,
    val Balance: String,
    val tips_url: String,
    val is_ranking: String,
    val commissionList: commissionList,
    val inviteList: inviteList,
    val moreData: List<MoreData>?,
    val senior: MoreData
)
