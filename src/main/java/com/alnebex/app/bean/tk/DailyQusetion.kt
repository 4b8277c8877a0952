package com.alnebex.app.bean.tk

/**
 难度 difficulty
 测试次数 UseTime
 参与人数 PeopleNum
 连续答题天数Days
*/
data class DailyQusetion(
    val CCID: Int,
    val CID: Int,
    val Days: Int,
    val PeopleNum: Int,
    val Pictures: List<Picture>,
    val UseTime: Int,
    val difficulty: String,
    val switchStatus: Int,
    val userSwitchStatus: Int
)
