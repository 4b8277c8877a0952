/*
 * Holds a titled entry's strings; only color, type, isJump and url may be null.
 */
package com.alnebex.app.bean.baogao

data class CFCenterBean(
    val bigTitle: String,
    val bigColor: String,
    val bg_img: String,
    val title: String,
    var color: String?,
    val type: String?,
    var isJump: String?,
    var url: String?
)
