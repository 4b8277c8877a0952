/*
 * Holds one menu entry's icon, title, url and related fields, all as strings.
 */
package com.alnebex.app.bean.user

data class UserMenuBean constructor(
    val icon: String,
    val idSTR: String,
    val pagetype: String,
    val title: String,
    val url: String
)
