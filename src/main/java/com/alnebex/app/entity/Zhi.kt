/*
 * Immutable value holder for four non-null strings, with data-class equality and copying.
 */
package com.alnebex.app.entity

data class Zhi(
    val zf: String,
    val zfg: String,
    val zs: String,
    val zsg: String
)
