package com.alnebex.app.bean.kecbean

/**
 * Equality and hashing as a data class compare all seven fields together.
 */
data class VideoLabelBean(
    val AVTimeSTR: String,
    val CCID: Int,
    val ID: Int,
    val LabelID: Int,
    val LabelTime: Int,
    val PhotoUrl: String,
    val labelName: String
)
