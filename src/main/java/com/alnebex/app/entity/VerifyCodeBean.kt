/*
 * Immutable data class carrying one non-null smscode string.
 */
package com.alnebex.app.entity

data class VerifyCodeBean(val smscode :String)
