package com.alnebex.app.entity

/**
 * The counts are stored as strings, so arithmetic on them needs parsing first.
 */
data class CollectItemBean(
    val index: Int,
    val IsCollect: String,
    val CollectCount: String,
    val LookCount: String
)
