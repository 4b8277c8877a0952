/*
 * Holds an immutable key and value string pair, and two instances are equal when both match.
 */
package com.alnebex.app.bean.ai

data class NRBN(
    val key: String,
    val value: String
)
