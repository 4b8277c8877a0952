/*
 * Pairs a knowledge point's name with its start time, both kept as text.
 */
package com.alnebex.app.bean.kecbean

data class Knowledge(
    val knowledge_name: String,
    val start_time: String
)
