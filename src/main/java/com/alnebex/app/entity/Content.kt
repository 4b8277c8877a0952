package com.alnebex.app.entity

/**
 * Equality and hashCode include the mutable IsFree, so changing it affects hash lookups.
 */
data class Content(val detail: String, val title: String, var IsFree: String?) {
}
