/*
 * Pairs a report title with its text content as immutable strings.
 */
package com.alnebex.app.bean.ball

data class ReportContent(
    val content: String,
    val title: String
)
