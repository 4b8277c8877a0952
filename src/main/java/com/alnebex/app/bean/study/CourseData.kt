package com.alnebex.app.bean.study

/**
 * Every field, counts and Price included, is declared as a non-null String, so callers parse
 * numbers themselves.
 */
data class CourseData(
    val AVTime: String,
    val BuyNum: String,
    val ByName: String,
    val CID: String,
    val ChapterCount: String,
    val CollectNum: String,
    val CourseNum: String,
    val ImagesUrl: String,
    val IsTui: String,
    val MUID: String,
    val Price: String,
    val Summary: String,
    val TermID: String,
    val Title: String,
    val Type: String,
    val CourseVersion: String
)
