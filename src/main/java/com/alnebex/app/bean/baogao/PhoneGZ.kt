/*
 * Pairs a name with a color string; PhoneDetailBean keeps lists of these as tiangan and dizhi.
 */
package com.alnebex.app.bean.baogao

data class PhoneGZ(
    val color: String,
    val name: String
)
