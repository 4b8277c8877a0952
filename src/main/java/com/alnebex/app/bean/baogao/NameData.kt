/*
 * Read-only record of name, gl_birthday, Int sex, the user_bz and user_god lists, and a Wuxing.
 */
package com.alnebex.app.bean.baogao

data class NameData(
    val gl_birthday: String,
    val name: String,
    val sex: Int,
    val user_bz: List<String>,
    val user_god: List<String>,
    val wuxing: Wuxing
)
