/*
 * Read-only data class holding a named HPItemBean list plus pages and count values.
 */
package com.alnebex.app.entity

data class HPListBean (

    val pages: Int,
    val count: Int,
    val name: String,
    val list: List<HPItemBean>

)
