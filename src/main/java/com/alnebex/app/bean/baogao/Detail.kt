package com.alnebex.app.bean.baogao

/**
 * Only PLID and the four trailing fields are mutable; those four may be null.
 */
data class Detail(
    val Birthday: String,
    val NianGan: String,
    val NianZhi: String,
    val RiGan: String,
    val RiZhi: String,
    val Sex: Int,
    val ShiGan: String,
    val ShiZhi: String,
    val YueGan: String,
    val YueZhi: String,
    val marryCode: String,
    val moneyCode: String,
    var PLID: String,
    var TrueName: String?,
    var truedatestr: String?,
    var kindid: String?,
    var nongLiDate: String?,
)
