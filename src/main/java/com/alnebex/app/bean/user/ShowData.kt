/*
 * Holds three related strings as one immutable value with generated equality, hashing and copy.
 */
package com.alnebex.app.bean.user

data class ShowData(
    val showLine: String,
    val showType: String,
    val showConfirm: String
)
