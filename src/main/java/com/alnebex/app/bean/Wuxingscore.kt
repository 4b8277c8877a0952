/*
 * Pairs a name with a percentage, both held as nullable strings, not numbers.
 */
package com.alnebex.app.bean

data class Wuxingscore(
    var name: String?,
    var percentage: String?
)
