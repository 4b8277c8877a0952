/*
 * Holds three non-null strings, so each must be supplied at construction.
 */
package com.alnebex.app.bean.baogao

data class Titai(
    val fuqigong: String,
    val rizhuxingge: String,
    val tall: String
)
