/*
 * Carries one detail record as a data class that mixes nested objects, lists of record types and
 * plain strings; score is a String and sex is an Int.
 */
package com.alnebex.app.bean.baogao

/**
 * Only distance, banner, is_sample and th_remark are nullable; is_sample is the only var, and
 * changing it changes hashCode.
 */
data class HunlianDetailBean(
    val SearchTag: String,
    val ageData: AgeData,
    val distance: Distance?,
    val dizhi: List<Dizhi>,
    val glTime: String,
    val guannian: Guannian,
    val lianaitaohua: List<Lianaitaohua>,
    val name: String,
    val niantaohua: String,
    val nongli: String,
    val orientation: Orientation,
    val qyData: List<QyData>,
    val ritaohua: String,
    val rizhi: String,
    val score: String,
    val sex: Int,
    val shengxiao: List<Shengxiao>,
    val shishen: List<Shishen>,
    val tezheng: List<Tezheng>,
    val tiangan: List<Tiangan>,
    val titai: Titai,
    val useGod: String,
    val xingshi: String,
    val xingshi_jieshi: String,
    val yuanjutishi: String,
    val zhengqixing: String,
    val banner: String?,
    var is_sample : String?,
    val consultData : ConsultData,
    val th_remark : String?
)
