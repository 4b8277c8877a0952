/*
 * Immutable record of four non-null strings: name, two colours and a url.
 */
package com.alnebex.app.bean.baogao

data class ConsultData(


    val name: String,
    val color: String,
    val bgColor: String,
    val url: String
)
