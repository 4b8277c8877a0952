/*
 * Read-only data record of twelve String fields and the Int no, with data-class equality and copy.
 */
package com.alnebex.app.bean.baogao

data class Land(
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
