package com.alnebex.app.bean.ai

/**
 * Capitalized property names become the component and copy parameter names.
 */
data class AiLogData(
    val Amount: Double,
    val CreateTime: String,
    val AOID: String,
    val PayWay: Int,
    val Title: String,
    val PayName: String
)
