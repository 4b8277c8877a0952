package com.alnebex.app.bean.baogao

/**
 * One palace of the divination grid, shaped like Land.
 */
data class Out(
    val base: String,
    val concept: String,
    val divination: String,
    val element: String,
    val explain: String,
    val family: String,
    val fly_palace: String,
    val health: String,
    val lucky_situation: String,
    val matter: String,
    val name: String,
    val no: Int,
    val reach: String
)
