/*
 * Wraps a single msg string; equality and copy come from being a data class.
 */
package com.alnebex.app.bean.signin

data class SignResultBean(
    val msg: String
)
