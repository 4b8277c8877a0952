/*
 * Pairs an index with a checked flag; a data class compares both values.
 */
package com.alnebex.app.entity

data class CheckMasterBean(
    var index: Int,
    var isCheck: Boolean

)
