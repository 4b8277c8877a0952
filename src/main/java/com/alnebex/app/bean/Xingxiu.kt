/*
 * Groups name, other name, range and two text fields with an optional Content list.
 */
package com.alnebex.app.bean

data class Xingxiu(
    var content: List<Content>?,
    var name: String?,
    var otherName: String?,
    var range: String?,
    var xing1: String?,
    var xing2: String?
)
