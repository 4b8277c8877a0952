/*
 * Holds one non-null content string; equals and hashCode use that value.
 */
package com.alnebex.app.entity

data class ErrorProjectBean (

    val content: String,
)
