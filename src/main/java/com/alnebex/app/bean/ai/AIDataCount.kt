/*
 * Holds one record's amount, credit, status, title, creation time and guid.
 */
package com.alnebex.app.bean.ai

data class AIDataCount(
    val Amount: String,
    val CreateTime: String,
    val Credit: Int,
    val ID: Int,
    val Status: Int,
    val Title: String,
    val guid: String
)
