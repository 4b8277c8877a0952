/*
 * Holds one credit entry; only type is a var, so callers may reassign it.
 */
package com.alnebex.app.bean.user

data class CreditData(
    val credit: String,
    val title: String,
    val url: String,
    val ad: Int,
    var type: Int
)
