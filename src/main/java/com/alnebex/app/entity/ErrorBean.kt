/*
 * Immutable code and message pair; both default to null when omitted.
 */
package com.alnebex.app.entity

data class ErrorBean(
    val code: String?=null,
    val errMsg: String?=null,
)
