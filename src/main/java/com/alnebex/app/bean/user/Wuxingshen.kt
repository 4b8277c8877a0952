/*
 * Immutable data holder with five String values, in fields named 土, 木, 水, 火 and 金.
 */
package com.alnebex.app.bean.user

data class Wuxingshen(
    val 土: String,
    val 木: String,
    val 水: String,
    val 火: String,
    val 金: String,
)
