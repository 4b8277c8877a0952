package com.alnebex.app.bean.user

/**
 * Only firstId has a default (0); every other field must be supplied, and act and pintuan share
 * the Act type.
 */
data class NewHYInfoBean(
    val firstId:Int=0,
    val Balance: String,
    val list: List<HYInfoBean>,
    val needBirth: String,
    val act: Act,
    val pintuan: Act
)
