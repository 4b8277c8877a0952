package com.alnebex.app.bean.baogao

/**
 * Both fields are non-null; Title is capitalised while img is not.
 */
data class Shengxiao(
    val Title: String,
    val img: String
)
