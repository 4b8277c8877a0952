/*
 * Immutable pair of an End value and a first string, both non-null.
 */
package com.alnebex.app.entity

data class Jianchu(
    val end: End,
    val first: String
)
