/*
 * Immutable holder of one non-null content string, compared by value.
 */
package com.alnebex.app.entity

data class EmptyViewBean (

    val content: String,
)
