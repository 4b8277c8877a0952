/*
 * Key–value string pair; both fields are non-null and have no defaults.
 */
package com.alnebex.app.bean.user

data class QtypeARR(
    val key: String,
    val value: String
)
