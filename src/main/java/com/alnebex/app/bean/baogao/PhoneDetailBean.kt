/*
 * Gathers a phone string, two integer scores, text content, two PhoneGZ lists, nested data and
 * purchase flags into one data-class value.
 */
package com.alnebex.app.bean.baogao

data class PhoneDetailBean(
    val SearchTag: String,
    val bz_score: Int,
    val content: Content,
    val dizhi: List<PhoneGZ>,
    val phone: String,
    val score: Int,
    val threeData: ThreeData,
    val threeDataNext: ThreeDataNext,
    val tiangan: List<PhoneGZ>,
    val useGod: String,
    val banner: String?,
    var is_buy: String?,
    var is_sample: String?,
    val consultData: ConsultData
)
