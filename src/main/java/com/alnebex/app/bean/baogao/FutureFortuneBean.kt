/*
 * Groups Shengxiao and UseGods strings, consult data and yearly messages. The banner and is_sample
 * fields may be null.
 */
package com.alnebex.app.bean.baogao

data class FutureFortuneBean(
    val Shengxiao: String,
    val UseGods: String,
    val consultData: ConsultData,
    val yearMsg: List<YearMsg>,
    val banner: String?,
    val is_sample: String?
)
