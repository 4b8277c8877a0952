/*
 * Holds five scores as strings, in fields named by single Chinese characters.
 */
package com.alnebex.app.bean.user

data class Wuxingscore(
    val 土: String,
    val 木: String,
    val 水: String,
    val 火: String,
    val 金: String
)
