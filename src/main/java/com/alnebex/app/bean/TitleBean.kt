/*
 * Mutable value and name pair; neither string may be null.
 */
package com.alnebex.app.bean

data class TitleBean(
    var value: String,
    var name: String

)
