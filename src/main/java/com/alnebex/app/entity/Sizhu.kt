/*
 * Carries a bazi string list with tips and sex strings, all declared non-null.
 */
package com.alnebex.app.entity

data class Sizhu(
    var bazi: List<String>,
    var tips: String,
    var sex: String
)
