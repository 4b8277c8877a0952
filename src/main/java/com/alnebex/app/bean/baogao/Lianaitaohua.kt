/*
 * Three read-only text fields, plus lineBreak, the only property that can be reassigned.
 */
package com.alnebex.app.bean.baogao

data class Lianaitaohua(
    val ext: String,
    val msg: String,
    val title: String,
    var lineBreak: Int

)
