/*
 * Immutable result pairing the pages and count integers with a non-null list of entries.
 */
package com.alnebex.app.entity

data class EvaluateListBean (
    val pages: Int,
    val count: Int,
    val list: List<EvaluateItemBean>,
)
