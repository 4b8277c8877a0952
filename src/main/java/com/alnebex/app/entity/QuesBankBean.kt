package com.alnebex.app.entity

/**
 * Description 题库bean
 */
data class QuesBankBean(
    val alertURL: String,
    val alert: String,
    val config: QuesTopBean,
    val list: MutableList<QuesLevelBean>
)
